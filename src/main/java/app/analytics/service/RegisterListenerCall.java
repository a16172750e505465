/*
 * Registers an event listener by way of an adapter. Each listener is kept paired with its adapter
 * in the manager's pending-listener list, the same list UnregisterListenerCall searches before
 * removing a listener.
 */
package app.analytics.service;

import app.measurement.flags.EventListener;

import android.os.RemoteException;
import android.util.Pair;

/**
 * Registers an event listener with the remote service unless it is already registered.
 */
public final class RegisterListenerCall extends AnalyticsManager.ServiceTask {

  public final AnalyticsManager manager;
  public final EventListener listener;

  public RegisterListenerCall(AnalyticsManager manager, EventListener listener) {
    manager.super();
    this.manager = manager;
    this.listener = listener;
  }

  @Override
  public final void execute() throws RemoteException {
    // Matches by equals on the original listener; on a match, logListenerState is called and
    // nothing is sent to the service.
    for (int i = 0; i < AnalyticsManager.getPendingListeners(manager).size(); i++) {
      if (listener.equals(AnalyticsManager.getPendingListeners(manager).get(i).first)) {
        AnalyticsManager.logListenerState(manager);
        return;
      }
    }

    AnalyticsManager.EventListenerAdapter eventListener =
        new AnalyticsManager.EventListenerAdapter(listener);
    // The pair is stored so that the same adapter object given to the service can be found and
    // passed back on unregistration.
    AnalyticsManager.getPendingListeners(manager).add(new Pair<>(listener, eventListener));
    AnalyticsManager.getRemoteService(manager).registerOnMeasurementEventListener(eventListener);
  }
}
