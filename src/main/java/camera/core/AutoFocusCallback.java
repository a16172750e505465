/*
 * Delivers a finished auto focus result to the task's listener: onSuccess with the controller when
 * focusing worked, otherwise onFailure, after AutoFocusTask posts it through MainThread2.
 */
package camera.core;

import app.camera.log.CameraLog;

public class AutoFocusCallback implements Runnable{
  public final AutoFocusTask task;
  public final boolean result;

  public AutoFocusCallback(AutoFocusTask task, boolean result) {
    this.task = task;
    this.result = result;
  }

  @Override public void run() {
    CameraLog.info(CameraController.TAG, "autoFocus result:" + result);
    if (result) {
      task.listener.onSuccess(task.controller);
    } else {
      task.listener.onFailure();
    }
  }
}
