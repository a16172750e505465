/*
 * Chooses a preview size by handing the candidates, a stored previous size, the camera orientation
 * and the current display rotation to CameraUtils.choosePreviewSize, then wrapping the returned
 * Point.
 */
package OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.selector;

import camera.selector.Selector;
import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.model.Size2;

import app.camera.api.CameraDescriptor;
import app.camera.util.CameraUtils;

import android.content.Context;
import android.graphics.Point;

import java.util.List;

public class PointSizeSelector implements Selector<Size2> {

    public Context context;
    /**
     * Null until withPreviousSize is called, and passed on as it stands either way.
     */
    public Size2 previousSize;


    public PointSizeSelector(Context context) {
        this.context = context;
    }

    @Override
    public Size2 select(List<Size2> candidates, CameraDescriptor descriptor) {

        Point point = CameraUtils.choosePreviewSize(candidates, previousSize,
                descriptor.getOrientation(), CameraUtils.getDisplayRotation(context));

        // A null Point yields a 0x0 Size2 rather than null.
        return new Size2(point);
    }

    public PointSizeSelector withPreviousSize(Size2 size2) {
        this.previousSize = size2;
        return this;
    }

}
