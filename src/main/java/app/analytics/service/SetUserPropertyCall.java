/*
 * Sets one user property at the remote service. The value is wrapped with ValueWrapper and sent
 * with its origin, name, the isAuto flag and the inherited defaultTimestamp.
 */
package app.analytics.service;

import app.fragment.lifecycle.ValueWrapper;

import android.os.RemoteException;

/** Sets a user property on the remote service. */
public final class SetUserPropertyCall extends AnalyticsManager.ServiceTask {
  public final AnalyticsManager manager;
  public final String origin;
  public final String name;
  /**
   * Typed Object so that any value can be passed; it crosses to the service only in wrapped form.
   */
  public final Object value;
  public final boolean isAuto;

  public SetUserPropertyCall(
          AnalyticsManager manager, String origin, String name, Object value, boolean isAuto) {
    manager.super();
    this.manager = manager;
    this.origin = origin;
    this.name = name;
    this.value = value;
    this.isAuto = isAuto;
  }

  @Override
  public final void execute() throws RemoteException {
    // The arguments go out in the order origin, name, wrapped value, isAuto, timestamp.
    AnalyticsManager.getRemoteService(manager)
        .setUserProperty(origin, name, ValueWrapper.wrap(value), isAuto, defaultTimestamp);
  }
}
