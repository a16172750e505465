/*
 * Wraps one setMeasurementEnabled call: when run, it sends the flag given at construction and the
 * task's defaultTimestamp to the manager's stored service, letting any RemoteException pass out of
 * execute.
 */
package app.analytics.service;

import android.os.RemoteException;

/**
 * Enables or disables measurement.
 */
public final class SetMeasurementEnabledTask extends AnalyticsManager.ServiceTask {
    public final AnalyticsManager manager;
    public final boolean enabled;

    public SetMeasurementEnabledTask(AnalyticsManager manager, boolean enabled) {
        manager.super();
        this.manager = manager;
        this.enabled = enabled;
    }

    @Override
    public final void execute() throws RemoteException {
        AnalyticsManager.getRemoteService(manager).setMeasurementEnabled(enabled, defaultTimestamp);
    }
}
