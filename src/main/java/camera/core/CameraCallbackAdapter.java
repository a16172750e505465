/*
 * Gives every Callback method an empty body, so a subclass overrides only the events it cares
 * about; CameraController subclasses it to catch onCameraReady and release its open latch.
 */
package camera.core;

import app.camera.api.CameraDevice;
import app.camera.api.CameraDescriptor;
import app.camera.frame.PreviewFrameBuilder;
import app.camera.sdk.core.preview.PreviewConfigurator;

import com.webank.mbank.wecamera.config.CameraConfig;

/**
 * Empty implementation of {@link Callback}
 */

public abstract class CameraCallbackAdapter implements Callback {
  @Override public void onOpen(CameraDevice manager) {
    //do nothing
  }

  @Override public void onPreviewConfig(PreviewFrameBuilder param, CameraDescriptor cameraView,
      CameraConfig cameraConfig) {
    //do nothing
  }

  @Override public void onClose(CameraDevice manager) {
    //do nothing
  }

  /**
   * Dispatched by CameraController.doStopCamera only after the device has been closed.
   */
  @Override public void onStop2() {
    // do nothing
  }

  @Override public void onCameraReady(CameraDevice cameraManager, CameraDescriptor cameraView, CameraConfig cameraConfig) {
    //do nothing
  }

  @Override
  public void onPreview(
      PreviewConfigurator cameraSelector, CameraConfig cameraConfig, PreviewFrameBuilder param,
      CameraDescriptor cameraView) {
    //do nothing
  }
}
