/*
 * Wraps one event log call. When run, it takes the manager's stored service and calls logEvent
 * with the app id as origin, with fromApp and interceptable both true and the task's
 * defaultTimestamp.
 */
package app.analytics.service;

import android.os.RemoteException;

/**
 * Logs an event on behalf of an app id.
 */
public final class LogAppEventTask extends AnalyticsManager.ServiceTask {
    public final AnalyticsManager manager;
    public final String appId;
    public final String name;
    public final android.os.Bundle params;

    public LogAppEventTask(AnalyticsManager manager, String appId, String name, android.os.Bundle params) {
        manager.super();
        this.manager = manager;
        this.appId = appId;
        this.name = name;
        this.params = params;
    }

    @Override
    public final void execute() throws RemoteException {
        AnalyticsManager.getRemoteService(manager).logEvent(appId, name, params, true, true, defaultTimestamp);
    }
}
