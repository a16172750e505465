package app.analytics.service;

import android.os.RemoteException;

/**
 * Sets after how long without activity a session ends.
 */
public final class SetSessionTimeoutTask extends AnalyticsManager.ServiceTask {
    public final AnalyticsManager manager;
    public final long timeout;

    public SetSessionTimeoutTask(AnalyticsManager manager, long timeout) {
        manager.super();
        this.manager = manager;
        this.timeout = timeout;
    }

    @Override
    public final void execute() throws RemoteException {
        AnalyticsManager.getRemoteService(manager).setSessionTimeoutDuration(timeout);
    }
}
