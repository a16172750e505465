/*
 * Forwards an events request to the core's service client when run, carrying the origin, name,
 * params, public flag and the caller's AtomicReference.
 */
package app.measurement.flags;

import java.util.concurrent.atomic.AtomicReference;

public final class EventLogTask implements Runnable {
    public final String name;
    public final boolean isPublic;
    public final String origin;
    /**
     * Raw AtomicReference shared with the caller; it is handed unchanged to requestEvents.
     */
    public final AtomicReference reference;
    public final MeasurementManager measurementManager;
    public final String params;

    public EventLogTask(MeasurementManager measurementManager, AtomicReference atomicReference, String origin, String name, String params, boolean isPublic) {
        this.measurementManager = measurementManager;
        this.reference = atomicReference;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.isPublic = isPublic;
    }

    @Override
    public final void run() {
        this.measurementManager.core.getServiceClient().requestEvents(this.reference, this.origin, this.name, this.params, this.isPublic);
    }
}
