/*
 * Wraps the reset call: when run, it takes the manager's stored measurement service and calls
 * resetAnalyticsData with the task's defaultTimestamp, letting any RemoteException pass out of
 * execute.
 */
package app.analytics.service;

import android.os.RemoteException;

/**
 * Clears all measurement data of the app.
 */
public final class ResetDataTask extends AnalyticsManager.ServiceTask {
    public final AnalyticsManager manager;

    public ResetDataTask(AnalyticsManager manager) {
        manager.super();
        this.manager = manager;
    }

    @Override
    public final void execute() throws RemoteException {
        AnalyticsManager.getRemoteService(manager).resetAnalyticsData(defaultTimestamp);
    }
}
