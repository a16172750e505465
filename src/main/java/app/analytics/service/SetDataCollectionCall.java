/*
 * Turns data collection on or off at the remote service at run time, using the boolean captured
 * when the task was built.
 */
package app.analytics.service;

import android.os.RemoteException;

/** Sets data collection enabled at runtime */
public final class SetDataCollectionCall extends AnalyticsManager.ServiceTask {
    public final AnalyticsManager manager;
    public final boolean enabled;

    public SetDataCollectionCall(AnalyticsManager manager, boolean enabled) {
    manager.super();
    this.manager = manager;
    this.enabled = enabled;
  }

  @Override
  public final void execute() throws RemoteException {
    // The flag is forwarded unchanged; no timestamp accompanies it.
    AnalyticsManager.getRemoteService(manager).setDataCollectionEnabled(enabled);
  }
}
