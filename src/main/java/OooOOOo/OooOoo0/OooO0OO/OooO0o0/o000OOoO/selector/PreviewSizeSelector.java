package OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.selector;

import camera.selector.Selector;
import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.model.Size2;

import app.camera.api.CameraDescriptor;
import app.camera.util.CameraUtils;

import android.content.Context;

import java.util.List;

/**
 * Selector to select the optimal preview size .
 *
 */
public class PreviewSizeSelector implements Selector<Size2> {

    /**
     * Returned when no optimal size is found, so select never returns null.
     */
    public static final int DEFAULT_WIDTH = 640;
    public static final int DEFAULT_HEIGHT = 480;

    public Context context;
    public Size2 previousSize;

    public PreviewSizeSelector(Context context) {
        this.context = context;
    }

    @Override
    public Size2 select(List<Size2> candidates, CameraDescriptor descriptor) {
        // previousSize must be set before select is called, because it is read here.
        List<Size2> previewSizes = descriptor.getConfig().getPreviewSizes();
        int cameraOrientation = descriptor.getOrientation();
        int displayRotation = CameraUtils.getDisplayRotation(context);
        Size2 target = previousSize;

        // swap width and height when the two values differ by a quarter turn
        if (cameraOrientation % 180 != displayRotation % 180) {
            // Example: camera orientation 90 with rotation 0 turns 1080x1920 into 1920x1080. Only
            // this call's target is swapped; previousSize keeps its value for the next call.
            target = new Size2(previousSize.height, previousSize.width);
        }

        Size2 size2 = CameraUtils.chooseOptimalSize(previewSizes, candidates,
                descriptor.getConfig().getDefaultSize(), target);

        if (size2 == null) {
            size2 = new Size2(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        }
        return size2;
    }

    public PreviewSizeSelector withPreviousSize(Size2 size2) {
        this.previousSize = size2;
        return this;
    }
}
