/*
 * Sends a zzai event for an app id to the service client reached through the dynamite service's
 * OooOoOO field, passing the ResultHolder along as the listener.
 */
package app.measurement.flags;

import app.analytics.service.ResultHolder;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzai;

/**
 * 事件任务
 */
public final class EventTask implements Runnable {
    public final AppMeasurementDynamiteService service;
    public final ResultHolder listener;
    public final zzai event;
    public final String appId;

    public EventTask(AppMeasurementDynamiteService service, ResultHolder listener, zzai event, String appId) {
        this.service = service;
        this.listener = listener;
        this.event = event;
        this.appId = appId;
    }

    @Override
    public final void run() {
        // Nothing is looked up until run, so the event, listener and app id are the ones captured
        // at construction.
        service.OooOoOO.getServiceClient().sendEvent(listener, event, appId);
    }
}
