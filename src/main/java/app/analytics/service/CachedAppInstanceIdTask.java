/*
 * Asks the remote analytics service for the cached app instance id on behalf of AnalyticsManager,
 * passing the callback straight into the remote call so the reply is delivered there.
 */
package app.analytics.service;

import android.os.RemoteException;

public final class CachedAppInstanceIdTask extends AnalyticsManager.ServiceTask {
    public final BundleResultHolder callback;
    public final AnalyticsManager service;

    public CachedAppInstanceIdTask(AnalyticsManager service, BundleResultHolder callback) {
        // ServiceTask is an inner class of AnalyticsManager
        service.super();
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void execute() throws RemoteException {
        AnalyticsManager.getRemoteService(service).getCachedAppInstanceId(callback);
    }

    @Override
    public void onFailure() {
        // When the task fails, the holder is still answered, with a null bundle.
        callback.receiveBundle(null);
    }
}
