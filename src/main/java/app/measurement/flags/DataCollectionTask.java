/*
 * Applies a new default data-collection state on the core and logs when it was already set or when
 * the actual enabled status doesn't fit it. Then it lets MeasurementManager recompute collection.
 */
package app.measurement.flags;

public final class DataCollectionTask implements Runnable {
    public final MeasurementManager measurementManager;
    public final boolean enabled;

    public DataCollectionTask(MeasurementManager measurementManager, boolean enabled) {
        this.measurementManager = measurementManager;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        MeasurementManager manager = this.measurementManager;
        boolean newState = this.enabled;
        // Both readings are taken before the setter runs, so the later checks can compare old and
        // new values.
        boolean wasEnabled = manager.core.isEnabled();
        boolean defaultState = manager.core.getDefaultCollectionState();
        manager.core.setDefaultCollectionState(newState);
        if (defaultState == newState) {
            manager.core.getLogger().getDebugLogger().log("Default data collection state already set to", Boolean.valueOf(newState));
        }
        // Example: enabled was true and is still true after setting false, so the first clause
        // holds and the warning is logged.
        if (manager.core.isEnabled() == wasEnabled || manager.core.isEnabled() != manager.core.getDefaultCollectionState()) {
            manager.core.getLogger().getWarnLogger().log("Default data collection is different than actual status", Boolean.valueOf(newState), Boolean.valueOf(wasEnabled));
        }
        MeasurementManager.updateCollectionState(manager);
    }
}
