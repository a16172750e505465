/*
 * Registers the caller's EventCallback as event interceptor on the remote analytics service,
 * wrapping it in a new AnalyticsEventAdapter each time execute runs. No onFailure override is
 * declared, so failure handling is whatever ServiceTask itself provides.
 */
package app.analytics.service;

import android.os.RemoteException;

import app.measurement.flags.EventCallback;

public final class SetEventInterceptorTask extends AnalyticsManager.ServiceTask {
    public final EventCallback interceptor;
    public final AnalyticsManager service;

    public SetEventInterceptorTask(AnalyticsManager manager, EventCallback interceptor) {
        // ServiceTask is an inner class of AnalyticsManager
        manager.super();
        service = manager;
        this.interceptor = interceptor;
    }

    @Override
    public void execute() throws RemoteException {
        AnalyticsManager.getRemoteService(service).setEventInterceptor(new AnalyticsManager.AnalyticsEventAdapter(interceptor));
    }
}
