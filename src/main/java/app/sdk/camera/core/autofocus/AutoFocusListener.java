/*
 * Reports the two outcomes of one autofocus: success hands back the camera controller, and failure
 * carries nothing.
 */
package app.sdk.camera.core.autofocus;

import camera.core.CameraController;

/**
 * 自动对焦结果，在主线程回调。
 */
public interface AutoFocusListener {

    void onSuccess(CameraController controller);

    void onFailure();
}
