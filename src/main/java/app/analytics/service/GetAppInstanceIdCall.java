/*
 * Requests the app instance id from the remote service; the answer comes back through the given
 * BundleResultHolder, not as a return value.
 */
package app.analytics.service;

import android.os.RemoteException;

/** Retrieves the app instance id. */
public final class GetAppInstanceIdCall extends AnalyticsManager.ServiceTask {
  public final AnalyticsManager manager;
  public final BundleResultHolder callback;

  public GetAppInstanceIdCall(AnalyticsManager manager, BundleResultHolder callback) {
    manager.super();
    this.manager = manager;
    this.callback = callback;
  }

  @Override
  public final void execute() throws RemoteException {
    AnalyticsManager.getRemoteService(manager).getAppInstanceId(callback);
  }

  @Override
  public final void onFailure() {
    // On failure the holder still gets an answer, a null bundle, instead of none.
    callback.receiveBundle(null);
  }
}
