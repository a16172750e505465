/*
 * Forwards an action bundle to the remote service together with the task's defaultTimestamp; any
 * reply comes back through a BundleResultHolder.
 */
package app.analytics.service;

import android.os.Bundle;
import android.os.RemoteException;

/** Dispatches analytics action. */
public final class PerformActionCall extends AnalyticsManager.ServiceTask {
    public final AnalyticsManager manager;
    public final Bundle actionParams;
    public final BundleResultHolder callback;

    public PerformActionCall(AnalyticsManager manager, Bundle bundle, BundleResultHolder callback) {
    manager.super();
    this.manager = manager;
    this.actionParams = bundle;
    this.callback = callback;
  }

  @Override
  public final void execute() throws RemoteException {
    // The holder goes to the service with the request, so the reply arrives asynchronously rather
    // than as a return value.
    AnalyticsManager.getRemoteService(manager).performAction(actionParams, callback, defaultTimestamp);
  }

  @Override
  public final void onFailure() {
    // On failure the holder receives a null bundle, so it still gets a result.
    callback.receiveBundle(null);
  }
}
