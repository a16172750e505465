/*
 * Wraps one setSessionId call: when run, it passes the id given at construction to the manager's
 * stored service, with no timestamp, and lets any RemoteException pass out of execute.
 */
package app.analytics.service;

import android.os.RemoteException;

/**
 * Sets the session id.
 */
public final class SetSessionIdTask extends AnalyticsManager.ServiceTask {
    public final AnalyticsManager manager;
    public final String id;

    public SetSessionIdTask(AnalyticsManager manager, String id) {
        manager.super();
        this.manager = manager;
        this.id = id;
    }

    @Override
    public final void execute() throws RemoteException {
        AnalyticsManager.getRemoteService(manager).setSessionId(id);
    }
}
