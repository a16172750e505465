/*
 * Task that asks the remote service from AnalyticsManager.getRemoteService to begin ad unit
 * exposure for packageName at the timestamp inherited from ServiceTask.
 */
package app.analytics.service;

import android.os.RemoteException;

public final class AdExposureRunnable extends AnalyticsManager.ServiceTask {
    public final AnalyticsManager analyticsManager;
    public final String packageName;

    public AdExposureRunnable(AnalyticsManager analyticsManager, String str) {
        // ServiceTask is an inner class of AnalyticsManager, so the enclosing instance must be
        // supplied to its constructor here.
        analyticsManager.super();
        this.analyticsManager = analyticsManager;
        this.packageName = str;
    }

    @Override
    public final void execute() throws RemoteException {
        AnalyticsManager.getRemoteService(analyticsManager).beginAdUnitExposure(this.packageName, this.timestamp);
    }
}
