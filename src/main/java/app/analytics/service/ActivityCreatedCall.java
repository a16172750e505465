/*
 * Carries one activity-creation event to the manager's remote service. When run, it sends the
 * wrapped activity, its saved-state bundle and the task's inherited timestamp.
 */
package app.analytics.service;

import app.fragment.lifecycle.ValueWrapper;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

/** Forwards an activity's creation to the remote service. */
public final class ActivityCreatedCall extends AnalyticsManager.ServiceTask {
  public final AnalyticsManager.LifecycleCallbacks callbacks;
  public final Activity activity;
  public final Bundle savedState;

  public ActivityCreatedCall(AnalyticsManager.LifecycleCallbacks callbacks, Activity activity, Bundle b) {
    // ServiceTask is an inner class of AnalyticsManager, so its constructor needs an enclosing
    // manager instance, taken here from the callbacks.
    callbacks.manager.super();
    this.callbacks = callbacks;
    this.activity = activity;
    this.savedState = b;
  }

  @Override
  public final void execute() throws RemoteException {
    AnalyticsManager.getRemoteService(callbacks.manager)
        .onActivityCreated(ValueWrapper.wrap(activity), savedState, timestamp);
  }
}
