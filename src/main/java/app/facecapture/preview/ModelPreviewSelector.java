/*
 * Returns a fixed 1280x720 preview size when the device model string is exactly GT-I9508, and null
 * for every other model. The candidate list and the camera descriptor are not read.
 */
package app.facecapture.preview;

import app.camera.api.CameraDescriptor;
import camera.selector.Selector;
import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.model.Size2;

import android.os.Build;

import java.util.List;

public class ModelPreviewSelector implements Selector {
    @Override
    public Object select(List list, CameraDescriptor descriptor) {
        return selectPreviewSize(list, descriptor);
    }

    public Size2 selectPreviewSize(List<Size2> sizes, CameraDescriptor descriptor) {
        if (Build.MODEL.equals("GT-I9508")) {
            return new Size2(1280, 720);
        }
        return null;
    }
}
