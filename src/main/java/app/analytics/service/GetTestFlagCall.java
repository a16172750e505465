/*
 * Asks the remote service for a test flag selected by an int, with the answer arriving through the
 * given BundleResultHolder.
 */
package app.analytics.service;

import android.os.RemoteException;

/** Retrieves a test flag. */
public final class GetTestFlagCall extends AnalyticsManager.ServiceTask {
  public final AnalyticsManager manager;
  public final BundleResultHolder callback;
  public final int flags;

  public GetTestFlagCall(AnalyticsManager manager, BundleResultHolder callback, int flags) {
    manager.super();
    this.manager = manager;
    this.callback = callback;
    this.flags = flags;
  }

  @Override
  public final void execute() throws RemoteException {
    // The int is forwarded unchanged.
    AnalyticsManager.getRemoteService(manager).getTestFlag(callback, flags);
  }

  @Override
  public final void onFailure() {
    // On failure the holder receives a null bundle in place of the flag.
    callback.receiveBundle(null);
  }
}
