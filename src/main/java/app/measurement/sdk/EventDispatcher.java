package app.measurement.sdk;

import app.analytics.service.AnalyticsManager;

/**
 * The measurement entry point handed out to callers; every call goes to its manager.
 */
public class EventDispatcher {
    public final AnalyticsManager manager;

    public EventDispatcher(AnalyticsManager manager) {
        this.manager = manager;
    }
}
