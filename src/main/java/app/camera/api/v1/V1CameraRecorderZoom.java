/*
 * Sets the zoom of an android.hardware.Camera by scaling a ratio to the camera's maximum zoom
 * step.
 */
package app.camera.api.v1;

import android.hardware.Camera;

import app.camera.api.ZoomControl;
import camera.error.CameraErrorHandler;

import com.webank.mbank.wecamera.error.CameraException;

/**
 * 按比例（0~1）设置摄像头缩放，摄像头不支持缩放时不做任何事。
 */
public class V1CameraRecorderZoom implements ZoomControl {

    public Camera camera;

    public V1CameraRecorderZoom(Camera camera) {
        this.camera = camera;
    }

    @Override
    public void setZoom(float zoom) {
        // A null camera or a ratio outside 0 to 1 returns without touching the camera.
        if (camera == null || zoom < 0 || zoom > 1) {
            return;
        }
        try {
            Camera.Parameters p = camera.getParameters();
            if (!p.isZoomSupported()) {
                return;
            }
            // The step is truncated, so 0.25 with a maximum of 99 gives 24. A failing get or set
            // is reported as device error 41 rather than thrown.
            p.setZoom((int) (zoom * p.getMaxZoom()));
            camera.setParameters(p);
        } catch (Exception e) {
            CameraErrorHandler.dispatchError(CameraException.ofDevice(41, "set zoom failed", e));
        }
    }
}
