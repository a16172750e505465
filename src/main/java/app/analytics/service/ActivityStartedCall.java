/*
 * Queues an activity-start event; executing it sends the ValueWrapper-wrapped activity and the
 * inherited timestamp to the remote service.
 */
package app.analytics.service;

import app.fragment.lifecycle.ValueWrapper;

import android.app.Activity;
import android.os.RemoteException;

/** Forwards an activity's start to the remote service. */
public final class ActivityStartedCall extends AnalyticsManager.ServiceTask {
  public final AnalyticsManager.LifecycleCallbacks callbacks;
  public final Activity activity;

  public ActivityStartedCall(AnalyticsManager.LifecycleCallbacks callbacks, Activity activity) {
    // The qualified super call binds the task to the manager held by the callbacks.
    callbacks.manager.super();
    this.callbacks = callbacks;
    this.activity = activity;
  }

  @Override
  public final void execute() throws RemoteException {
    AnalyticsManager.getRemoteService(callbacks.manager).onActivityStarted(ValueWrapper.wrap(activity), timestamp);
  }
}
