/*
 * Unregisters an event listener. It finds the listener's pair in the manager's pending-listener
 * list, tells the remote service to drop the paired adapter, then removes that pair.
 */
package app.analytics.service;

import app.measurement.flags.EventListener;

import android.os.RemoteException;
import android.util.Pair;

/** Removes a registered event listener. */
public final class UnregisterListenerCall extends AnalyticsManager.ServiceTask {

  public final AnalyticsManager manager;
  public final EventListener listener;

  public UnregisterListenerCall(AnalyticsManager manager, EventListener listener) {
    manager.super();
    this.manager = manager;
    this.listener = listener;
  }

  @Override
  public final void execute() throws RemoteException {
    Pair<EventListener, AnalyticsManager.EventListenerAdapter> eventListenerPair = null;

    // Only the first pair whose listener equals the given one is taken.
    for (int i = 0; i < AnalyticsManager.getPendingListeners(manager).size(); i++) {
      if (listener.equals(AnalyticsManager.getPendingListeners(manager).get(i).first)) {
        eventListenerPair = AnalyticsManager.getPendingListeners(manager).get(i);
        break;
      }
    }

    // When no pair is recorded, logListenerState is called and the service is not contacted.
    if (eventListenerPair == null) {
      AnalyticsManager.logListenerState(manager);
      return;
    }

    // The service receives the stored adapter, since that adapter is the registered object. The
    // pair is removed only after the remote call returns, so a RemoteException leaves it recorded.
    AnalyticsManager.getRemoteService(manager).unregisterOnMeasurementEventListener(eventListenerPair.second);
    AnalyticsManager.getPendingListeners(manager).remove(eventListenerPair);
  }
}
