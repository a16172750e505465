/*
 * Wraps an activity's save-state event as a task that, when executed, gives the remote service the
 * wrapped activity, a result holder and the inherited timestamp.
 */
package app.analytics.service;

import app.fragment.lifecycle.ValueWrapper;

import android.app.Activity;
import android.os.RemoteException;

/** Asks the remote service for an activity's state to save. */
public final class ActivitySaveStateCall extends AnalyticsManager.ServiceTask {
  public final AnalyticsManager.LifecycleCallbacks callbacks;
  public final Activity activity;
  /**
   * The holder is handed to the service to receive the state; this task itself never reads it.
   */
  public final BundleResultHolder savedState;

  public ActivitySaveStateCall(
          AnalyticsManager.LifecycleCallbacks callbacks, Activity activity, BundleResultHolder b) {
    // Uses the callbacks' manager as the enclosing instance for the inner ServiceTask superclass.
    callbacks.manager.super();
    this.callbacks = callbacks;
    this.activity = activity;
    this.savedState = b;
  }

  @Override
  public final void execute() throws RemoteException {
    AnalyticsManager.getRemoteService(callbacks.manager)
        .onActivitySaveInstanceState(ValueWrapper.wrap(activity), savedState, timestamp);
  }
}
