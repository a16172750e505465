package app.analytics.service;

import android.os.RemoteException;

/**
 * Asks the service for the app instance id.
 */
public final class FetchAppIdTask extends AnalyticsManager.ServiceTask {
    public final AnalyticsManager manager;
    public final BundleResultHolder callback;

    public FetchAppIdTask(AnalyticsManager manager, BundleResultHolder callback) {
        manager.super();
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void execute() throws RemoteException {
        AnalyticsManager.getRemoteService(manager).getAppInstanceId(callback);
    }

    @Override
    public final void onFailure() {
        callback.receiveBundle(null);
    }
}
