package app.measurement.flags;

import android.content.Context;

import lib.play.services.core.common.util.Clock;

import app.common.rpc.Preconditions;

/**
 * A part of the measurement engine: reaches the engine's other parts through its host.
 */
public class BaseComponent implements TaskHost {
    public final MeasurementHost host;

    public BaseComponent(MeasurementHost host) {
        Preconditions.checkNotNull(host);
        this.host = host;
    }

    @Override
    public Context getContext() {
        return host.getContext();
    }

    @Override
    public Clock getClock() {
        return host.getClock();
    }

    @Override
    public Scheduler getScheduler() {
        return host.getScheduler();
    }

    @Override
    public AppLogger getLogger() {
        return host.getLogger();
    }

    public PersistedConfig getPersistedConfig() {
        return host.getPersistedConfig();
    }

    public ComponentConfig getSettings() {
        return host.getConfig();
    }

    /** Throws unless the engine finished initializing. */
    public void checkState() {
        host.checkState();
    }

    /** Throws unless called on the scheduler thread. */
    public void checkWorkerThread() {
        host.getScheduler().checkOnWorkerThread();
    }
}
