/*
 * Resets analytics data on the measurement manager after thread, state and readiness checks. It
 * clears the local store, optionally stores the reset time, syncs the disabled preference with the
 * core's enabled status, resets the service client and starts a fetch.
 */
package app.measurement.flags;

import java.util.concurrent.atomic.AtomicReference;

public final class ResetDataTask implements Runnable {
    public final MeasurementManager measurementManager;
    public final long timeMillis;

    public ResetDataTask(MeasurementManager measurementManager, long timeMillis) {
        this.measurementManager = measurementManager;
        this.timeMillis = timeMillis;
    }

    @Override
    public final void run() {
        MeasurementManager manager = this.measurementManager;
        long time = this.timeMillis;
        manager.checkWorkerThread();
        manager.checkState();
        manager.checkReady();
        manager.getLogger().getVerboseLogger().log("Resetting analytics data (FE)");
        manager.getLocalStore().resetData();
        if (manager.getConfig().isEnabledFor(manager.getAppInfo().getAppId())) {
            manager.getPreferences().resetTime.set(time);
        }
        // Example: with the core enabled, the preference is set to not disabled and
        // collectionDisabled becomes false.
        boolean enabled = manager.core.isEnabled();
        if (!manager.getConfig().isCollectionOverridden()) {
            manager.getPreferences().setDisabled(!enabled);
        }
        manager.getServiceClient().reset();
        manager.collectionDisabled = !enabled;
        manager.getServiceClient().fetch(new AtomicReference<>());
    }
}
