/*
 * Reads an open camera's parameters once and copies them into a CameraCapabilities. Size lists
 * become Size2 lists, fps pairs become Range objects, and focus modes, flash modes, zoom support
 * and the preferred video preview size are carried over.
 */
package app.camera.api.v1;

import android.hardware.Camera;

import camera.selector.CameraCapabilities;
import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.model.Range;
import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.model.Size2;

import java.util.ArrayList;
import java.util.List;

/**
 * 从已打开摄像头的参数里读出它支持的尺寸、对焦/闪光灯模式、帧率范围和缩放能力。
 */
public class V1CapabilityReader {

    public V1CameraInfoBuilder camera;

    public V1CapabilityReader(V1CameraInfoBuilder camera) {
        this.camera = camera;
    }

    public CameraCapabilities read() {
        Camera.Parameters p = camera.getHandle().getParameters();
        List<Range> fps = new ArrayList<>();
        List<int[]> ranges = p.getSupportedPreviewFpsRange();
        if (ranges != null) {
            for (int[] r : ranges) {
                // Each pair holds a minimum and a maximum scaled by 1000, so 15000 and 30000 mean
                // 15 to 30 fps.
                fps.add(new Range(r[0], r[1]));
            }
        }
        // This can be null, and then the default size stays null.
        Camera.Size preferred = p.getPreferredPreviewSizeForVideo();
        return new CameraCapabilities()
                .setPreviewSizes(toSizes(p.getSupportedPreviewSizes()))
                .setPictureSizes(toSizes(p.getSupportedPictureSizes()))
                .setSupportedSizes(toSizes(p.getSupportedVideoSizes()))
                .setFocusModes(p.getSupportedFocusModes())
                .setFlashModes(p.getSupportedFlashModes())
                .setFpsRanges(fps)
                .setZoomSupported(p.isZoomSupported())
                .setDefaultSize(preferred == null ? null : new Size2(preferred.width, preferred.height));
    }

    private static List<Size2> toSizes(List<Camera.Size> sizes) {
        List<Size2> out = new ArrayList<>();
        // A null list, which getSupportedVideoSizes can return, becomes an empty list.
        if (sizes != null) {
            for (Camera.Size s : sizes) {
                out.add(new Size2(s.width, s.height));
            }
        }
        return out;
    }
}
