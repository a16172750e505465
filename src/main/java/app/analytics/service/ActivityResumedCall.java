/*
 * Queues an activity-resume event; executing it passes the ValueWrapper-wrapped activity and the
 * inherited timestamp to the remote service.
 */
package app.analytics.service;

import app.fragment.lifecycle.ValueWrapper;

import android.app.Activity;
import android.os.RemoteException;

/** Forwards an activity's resume to the remote service. */
public final class ActivityResumedCall extends AnalyticsManager.ServiceTask {
  public final AnalyticsManager.LifecycleCallbacks callbacks;
  public final Activity activity;

  public ActivityResumedCall(AnalyticsManager.LifecycleCallbacks callbacks, Activity activity) {
    // The qualified super call ties the task to the callbacks' manager, which the inner superclass
    // needs.
    callbacks.manager.super();
    this.callbacks = callbacks;
    this.activity = activity;
  }

  @Override
  public final void execute() throws RemoteException {
    AnalyticsManager.getRemoteService(callbacks.manager).onActivityResumed(ValueWrapper.wrap(activity), timestamp);
  }
}
