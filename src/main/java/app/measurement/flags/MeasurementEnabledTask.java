/*
 * Applies a captured enabled flag by calling MeasurementManager.setMeasurementEnabled with its
 * manager when run.
 */
package app.measurement.flags;

public final class MeasurementEnabledTask implements Runnable {
    public final MeasurementManager measurementManager;
    public final boolean enabled;

    public MeasurementEnabledTask(MeasurementManager measurementManager, boolean enabled) {
        this.measurementManager = measurementManager;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        MeasurementManager.setMeasurementEnabled(this.measurementManager, this.enabled);
    }
}
