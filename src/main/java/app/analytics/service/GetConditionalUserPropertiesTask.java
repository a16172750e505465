/*
 * Service task that asks the remote measurement service for the conditional user properties of a
 * name and event name, with the Bundle delivered to callback. On failure it hands callback a null
 * Bundle, so the callback is still answered.
 */
package app.analytics.service;

import android.os.RemoteException;

/**
 * Asks the service for the conditional user properties of a name and event.
 */
public final class GetConditionalUserPropertiesTask extends AnalyticsManager.ServiceTask {
    public final AnalyticsManager manager;
    public final String name;
    public final String eventName;
    public final BundleResultHolder callback;

    public GetConditionalUserPropertiesTask(AnalyticsManager manager, String name, String eventName, BundleResultHolder callback) {
        // ServiceTask is an inner class of AnalyticsManager, so its constructor needs an enclosing
        // instance; manager.super() supplies this manager.
        manager.super();
        this.manager = manager;
        this.name = name;
        this.eventName = eventName;
        this.callback = callback;
    }

    @Override
    public final void execute() throws RemoteException {
        AnalyticsManager.getRemoteService(manager).getConditionalUserProperties(name, eventName, callback);
    }

    @Override
    public final void onFailure() {
        callback.receiveBundle(null);
    }
}
