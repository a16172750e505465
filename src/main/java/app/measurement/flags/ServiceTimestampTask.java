/*
 * Carries one timestamp and, when run on whichever thread executes it, passes the timestamp
 * together with its owner to TimestampReceiver.onTimestamp.
 */
package app.measurement.flags;

public final class ServiceTimestampTask implements Runnable {
    public final long timestamp;
    public final TimestampReceiver owner;

    public ServiceTimestampTask(TimestampReceiver owner, long timestamp) {
        this.owner = owner;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        TimestampReceiver.onTimestamp(this.owner, this.timestamp);
    }
}
