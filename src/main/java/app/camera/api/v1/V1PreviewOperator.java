/*
 * Starts and stops preview on a legacy camera handle given at construction. Both calls do nothing
 * when the handle is null. Any Throwable from the camera is caught and passed to
 * CameraErrorHandler as a device CameraException, with a separate code per operation, instead of
 * reaching the caller.
 */
package app.camera.api.v1;

import android.hardware.Camera;

import app.camera.api.PreviewLifecycle;
import camera.error.CameraErrorHandler;
import app.camera.log.CameraLog;

import com.webank.mbank.wecamera.error.CameraException;

/**
 * 预览操作
 */
public class V1PreviewOperator implements PreviewLifecycle {

    public static final String TAG = "V1PreviewOperator";

    public Camera camera;

    public V1PreviewOperator(Camera camera) {
        this.camera = camera;
    }

    @Override
    public void stopPreview() {
        if (camera != null) {
            try {
                CameraLog.d(TAG, "stopPreview");
                camera.stopPreview();
            } catch (Throwable e) {
                CameraErrorHandler.dispatchError(
                    CameraException.ofDevice(8,
                        "stop preview failed", e));
            }
        }
    }

    @Override
    public void startPreview() {
        if (camera != null) {
            CameraLog.d(TAG, "startPreview");
            try {
                camera.startPreview();
            } catch (Throwable e) {
                CameraErrorHandler.dispatchError(
                    CameraException.ofDevice(3,
                        "start preview failed", e));
            }
        }
    }

}
