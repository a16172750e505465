/*
 * Runs one auto focus on the camera device on whichever thread executes it (CameraController
 * submits it to its camera executor), then posts an AutoFocusCallback carrying the boolean result
 * through MainThread2.
 */
package camera.core;

import app.sdk.camera.core.autofocus.AutoFocusListener;
import app.camera.log.CameraLog;
import app.camera.util.MainThread2;

public class AutoFocusTask implements Runnable{

  public final CameraController controller;
  public final AutoFocusListener listener;

  public AutoFocusTask(CameraController controller, AutoFocusListener listener) {
    this.controller = controller;
    this.listener = listener;
  }

  @Override public void run() {
    CameraLog.debug(CameraController.TAG, "execute auto focus task.");
    final boolean result = controller.cameraManager.autoFocus();
    MainThread2.post(new AutoFocusCallback(this, result));
  }
}
