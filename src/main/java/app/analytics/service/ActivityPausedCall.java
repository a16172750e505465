/*
 * Queues an activity-pause event; executing it hands the ValueWrapper-wrapped activity and the
 * inherited timestamp to the remote service.
 */
package app.analytics.service;

import app.fragment.lifecycle.ValueWrapper;

import android.app.Activity;
import android.os.RemoteException;

/** Forwards an activity's pause to the remote service. */
public final class ActivityPausedCall extends AnalyticsManager.ServiceTask {
  public final AnalyticsManager.LifecycleCallbacks callbacks;
  public final Activity activity;

  public ActivityPausedCall(AnalyticsManager.LifecycleCallbacks callbacks, Activity activity) {
    // The qualified super call binds this task to the manager owned by the callbacks.
    callbacks.manager.super();
    this.callbacks = callbacks;
    this.activity = activity;
  }

  @Override
  public final void execute() throws RemoteException {
    AnalyticsManager.getRemoteService(callbacks.manager).onActivityPaused(ValueWrapper.wrap(activity), timestamp);
  }
}
