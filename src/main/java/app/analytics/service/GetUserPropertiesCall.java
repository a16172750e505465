/*
 * Asks the remote service for user properties filtered by origin and name, optionally including
 * internal ones. The result is delivered to a BundleResultHolder.
 */
package app.analytics.service;

import android.os.RemoteException;

/** Retrieves the cached user properties. */
public final class GetUserPropertiesCall extends AnalyticsManager.ServiceTask {
  public final AnalyticsManager manager;
  public final String origin;
  public final String name;
  public final boolean includeInternal;
  public final BundleResultHolder callback;

  public GetUserPropertiesCall(
          AnalyticsManager manager, String origin, String name, boolean includeInternal,
          BundleResultHolder callback) {
    manager.super();
    this.manager = manager;
    this.origin = origin;
    this.name = name;
    this.includeInternal = includeInternal;
    this.callback = callback;
  }

  @Override
  public final void execute() throws RemoteException {
    // The arguments go out in the order origin, name, includeInternal, then the holder that
    // receives the bundle.
    AnalyticsManager.getRemoteService(manager).getUserProperties(origin, name, includeInternal, callback);
  }

  @Override
  public final void onFailure() {
    // On failure a null bundle goes to the holder, so the caller still gets a reply.
    callback.receiveBundle(null);
  }
}
