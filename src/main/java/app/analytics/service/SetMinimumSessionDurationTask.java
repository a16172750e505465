package app.analytics.service;

import android.os.RemoteException;

/**
 * Sets how long the app must be used before a session starts.
 */
public final class SetMinimumSessionDurationTask extends AnalyticsManager.ServiceTask {
    public final AnalyticsManager manager;
    public final long duration;

    public SetMinimumSessionDurationTask(AnalyticsManager manager, long duration) {
        manager.super();
        this.manager = manager;
        this.duration = duration;
    }

    @Override
    public final void execute() throws RemoteException {
        AnalyticsManager.getRemoteService(manager).setMinimumSessionDuration(duration);
    }
}
