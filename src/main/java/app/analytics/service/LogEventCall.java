/*
 * Sends one event, with its origin, parameter bundle and two boolean flags, to the remote service
 * for logging. An explicit timestamp is used when one is given; otherwise the task's default
 * applies.
 */
package app.analytics.service;

import android.os.Bundle;
import android.os.RemoteException;

/** Sends an event to be logged. */
public final class LogEventCall extends AnalyticsManager.ServiceTask {
    public final AnalyticsManager manager;
    /**
     * Boxed so that it can be null; inside this class it hides the inherited timestamp field.
     */
    public final Long timestamp;
    public final String eventName;
    public final String origin;
    public final Bundle params;
    public final boolean includeParams;
    public final boolean isRealtime;

    public LogEventCall(
            AnalyticsManager manager, Long timestamp, String eventName, String origin, Bundle bundle,
            boolean includeParams, boolean isRealtime) {
    manager.super();
    this.manager = manager;
    this.timestamp = timestamp;
    this.eventName = eventName;
    this.origin = origin;
    this.params = bundle;
    this.includeParams = includeParams;
    this.isRealtime = isRealtime;
  }

  @Override
  public final void execute() throws RemoteException {
    // Null falls back to the inherited defaultTimestamp; for example, null yields
    // defaultTimestamp, while 1500L unboxes to 1500.
    long timestampMillis = timestamp == null ? defaultTimestamp : timestamp;
    AnalyticsManager.getRemoteService(manager)
        .logEvent(eventName, origin, params, includeParams, isRealtime, timestampMillis);
  }
}
