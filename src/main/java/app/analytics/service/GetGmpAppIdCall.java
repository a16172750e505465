/*
 * Requests the GMP app id from the remote service, delivering the answer through the supplied
 * BundleResultHolder.
 */
package app.analytics.service;

import android.os.RemoteException;

/** Retrieves the GMP app id. */
public final class GetGmpAppIdCall extends AnalyticsManager.ServiceTask {
  public final AnalyticsManager manager;
  public final BundleResultHolder callback;

  public GetGmpAppIdCall(AnalyticsManager manager, BundleResultHolder callback) {
    manager.super();
    this.manager = manager;
    this.callback = callback;
  }

  @Override
  public final void execute() throws RemoteException {
    AnalyticsManager.getRemoteService(manager).getGmpAppId(callback);
  }

  @Override
  public final void onFailure() {
    // On failure a null bundle is delivered, so the holder always receives some result.
    callback.receiveBundle(null);
  }
}
