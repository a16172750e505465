package app.measurement.flags;

/**
 * Holds the session timeout: how long the app may stay in the background before a new session
 * starts. Changes are applied on the scheduler thread.
 */
public final class TimestampReceiver extends HostedComponent {
    public volatile long sessionTimeoutMillis = 1800000L;

    public TimestampReceiver(MeasurementHost host) {
        super(host);
    }

    @Override
    public boolean shouldSkipLogging() {
        return false;
    }

    public void setSessionTimeoutDuration(long millis) {
        getScheduler().post(new ServiceTimestampTask(this, millis));
    }

    public static void onTimestamp(TimestampReceiver owner, long millis) {
        owner.checkWorkerThread();
        owner.sessionTimeoutMillis = millis;
        owner.getLogger().getVerboseLogger().log("Session timeout set, millis", Long.valueOf(millis));
    }
}
