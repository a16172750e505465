/*
 * Sends one conditional user property bundle to the remote service, stamped with the task's
 * inherited defaultTimestamp.
 */
package app.analytics.service;

import android.os.Bundle;
import android.os.RemoteException;

/** Sets a conditional user property. */
public final class SetConditionalPropertyCall extends AnalyticsManager.ServiceTask {
  public final AnalyticsManager manager;
  public final Bundle property;

  public SetConditionalPropertyCall(AnalyticsManager manager, Bundle property) {
    manager.super();
    this.manager = manager;
    this.property = property;
  }

  @Override
  public final void execute() throws RemoteException {
    // The bundle is passed as given; this task does not check its contents.
    AnalyticsManager.getRemoteService(manager).setConditionalUserProperty(property, defaultTimestamp);
  }
}
