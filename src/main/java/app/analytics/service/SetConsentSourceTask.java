/*
 * Wraps one setConsentSource call: when run, it passes the source string given at construction to
 * the manager's stored service unchanged, with no timestamp, and lets any RemoteException pass out
 * of execute.
 */
package app.analytics.service;

import android.os.RemoteException;

/**
 * Sets where the user's consent came from.
 */
public final class SetConsentSourceTask extends AnalyticsManager.ServiceTask {
    public final AnalyticsManager manager;
    public final String consentSource;

    public SetConsentSourceTask(AnalyticsManager manager, String consentSource) {
        manager.super();
        this.manager = manager;
        this.consentSource = consentSource;
    }

    @Override
    public final void execute() throws RemoteException {
        AnalyticsManager.getRemoteService(manager).setConsentSource(consentSource);
    }
}
