package camera.core;

import app.camera.api.CameraDevice;
import app.sdk.camera.core.device.CameraView;
import app.camera.frame.PreviewFrameBuilder;
import app.sdk.camera.core.view.CameraRegistry;

import com.webank.mbank.wecamera.config.CameraConfig;

/**
 * Empty implementation of {@link Callback}
 */

public abstract class CameraCallbackAdapter implements Callback {
  /**
   * Every method is a no-op, so subclasses override only the events they need, as the controller's
   * internal ready hook does.
   */
  @Override public void onOpen(CameraDevice manager) {
    //do nothing
  }

  @Override public void onPreviewConfig(PreviewFrameBuilder param, CameraView cameraView,
      CameraConfig cameraConfig) {
    //do nothing
  }

  @Override public void onClose(CameraDevice manager) {
    //do nothing
  }

  @Override public void onStop() {
    // do nothing
  }

  @Override public void onCameraReady(CameraDevice cameraManager, CameraView cameraView, CameraConfig cameraConfig) {
    //do nothing
  }

  @Override
  public void onPreview(
      CameraRegistry cameraSelector, CameraConfig cameraConfig, PreviewFrameBuilder param,
      CameraView cameraView) {
    //do nothing
  }
}
