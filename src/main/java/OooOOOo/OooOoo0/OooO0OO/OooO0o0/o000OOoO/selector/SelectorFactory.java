/*
 * Creates the size selectors used for camera setup; the default variants seed the previous size
 * with the real screen size from CameraUtils, while the others take it from the caller, take the
 * first candidate, or match one fixed size.
 */
package OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.selector;

import camera.selector.Selector;
import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.model.Size2;

import app.camera.util.CameraUtils;

import android.content.Context;

/**
 * factory of selector .
 *
 */
public class SelectorFactory {

    public static Selector<Size2> pointSelector(Context context, Size2 previous) {
        return new PointSizeSelector(context).withPreviousSize(previous);
    }

    public static Selector<Size2> defaultPointSelector(Context context) {
        return pointSelector(context, new Size2(CameraUtils.getRealScreenSize(context)));
    }

    public static Selector<Size2> previewSelector(Context context, Size2 previous) {
        return new PreviewSizeSelector(context).withPreviousSize(previous);
    }

    public static Selector<Size2> defaultPreviewSelector(Context context) {
        return previewSelector(context, new Size2(CameraUtils.getRealScreenSize(context)));
    }

    /**
     * Matches only a candidate equal in both width and height, so 1280x720 does not match
     * 720x1280.
     */
    public static Selector<Size2> fixedSelector(int width, int height) {
        return new TargetSelector<>(new Size2(width, height));
    }

    public static Selector<Size2> firstSelector() {
        return new FirstSizeSelector();
    }
}
