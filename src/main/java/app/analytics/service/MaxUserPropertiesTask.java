/*
 * Asks the remote service for the maximum user properties of one app id, carrying both the id and
 * the callback into the remote call.
 */
package app.analytics.service;

import android.os.RemoteException;

public final class MaxUserPropertiesTask extends AnalyticsManager.ServiceTask {
    public final BundleResultHolder callback;
    public final String appId;
    public final AnalyticsManager service;

    public MaxUserPropertiesTask(AnalyticsManager manager, String appId, BundleResultHolder callback) {
        // ServiceTask is an inner class of AnalyticsManager
        manager.super();
        service = manager;
        this.appId = appId;
        this.callback = callback;
    }

    @Override
    public void execute() throws RemoteException {
        // appId is forwarded exactly as stored, with no check in this task, null included.
        AnalyticsManager.getRemoteService(service).getMaxUserProperties(appId, callback);
    }

    @Override
    public void onFailure() {
        // Failure answers the holder with a null bundle.
        callback.receiveBundle(null);
    }
}
