/*
 * Carries one activity-destruction event and, when executed, passes the wrapped activity and the
 * inherited task timestamp to the manager's remote service.
 */
package app.analytics.service;

import app.fragment.lifecycle.ValueWrapper;

import android.app.Activity;
import android.os.RemoteException;

/** Forwards an activity's destruction to the remote service. */
public final class ActivityDestroyedCall extends AnalyticsManager.ServiceTask {
  public final AnalyticsManager.LifecycleCallbacks callbacks;
  public final Activity activity;

  public ActivityDestroyedCall(AnalyticsManager.LifecycleCallbacks callbacks, Activity activity) {
    // Supplies the manager held by the callbacks as the enclosing instance that the inner
    // ServiceTask superclass requires.
    callbacks.manager.super();
    this.callbacks = callbacks;
    this.activity = activity;
  }

  @Override
  public final void execute() throws RemoteException {
    AnalyticsManager.getRemoteService(callbacks.manager).onActivityDestroyed(ValueWrapper.wrap(activity), timestamp);
  }
}
