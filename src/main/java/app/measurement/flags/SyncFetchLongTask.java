/*
 * Reads the long value of MeasurementFlags.testLongFlag for the manager's app id into a shared
 * AtomicReference. It then wakes one thread waiting on that reference's monitor.
 */
package app.measurement.flags;

import java.util.concurrent.atomic.AtomicReference;

public final class SyncFetchLongTask implements Runnable {
    public final MeasurementManager measurementManager;
    public final AtomicReference reference;

    public SyncFetchLongTask(MeasurementManager measurementManager, AtomicReference atomicReference) {
        this.measurementManager = measurementManager;
        this.reference = atomicReference;
    }

    @Override
    public final void run() {
        MeasurementManager manager = this.measurementManager;
        AtomicReference atomicReference = this.reference;
        synchronized (atomicReference) {
            try {
                atomicReference.set(manager.getConfig().getLongFlag(manager.getAppInfo().getAppId(), MeasurementFlags.testLongFlag));
                atomicReference.notify();
            } catch (Throwable th) {
                // Notifying before rethrowing means a waiting thread still wakes when the lookup
                // throws, though the reference then keeps its earlier value.
                atomicReference.notify();
                throw th;
            }
        }
    }
}
