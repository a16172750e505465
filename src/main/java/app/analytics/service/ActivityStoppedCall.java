/*
 * Queues an activity-stop event; executing it passes the ValueWrapper-wrapped activity and the
 * inherited timestamp to the remote service.
 */
package app.analytics.service;

import app.fragment.lifecycle.ValueWrapper;

import android.app.Activity;
import android.os.RemoteException;

/** Forwards an activity's stop to the remote service. */
public final class ActivityStoppedCall extends AnalyticsManager.ServiceTask {
  public final AnalyticsManager.LifecycleCallbacks callbacks;
  public final Activity activity;

  public ActivityStoppedCall(AnalyticsManager.LifecycleCallbacks callbacks, Activity activity) {
    // Supplies the callbacks' manager as the enclosing instance needed by the inner superclass.
    callbacks.manager.super();
    this.callbacks = callbacks;
    this.activity = activity;
  }

  @Override
  public final void execute() throws RemoteException {
    AnalyticsManager.getRemoteService(callbacks.manager).onActivityStopped(ValueWrapper.wrap(activity), timestamp);
  }
}
