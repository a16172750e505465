package app.measurement.flags;

/**
 * A part of the measurement engine that the host initializes once, after building all parts.
 */
public abstract class HostedComponent extends BaseComponent {
    public boolean initialized;

    public HostedComponent(MeasurementHost host) {
        super(host);
    }

    /**
     * Work done on initialization; true means the component has none to do and counts as
     * initialized anyway.
     */
    public abstract boolean shouldSkipLogging();

    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        shouldSkipLogging();
        initialized = true;
    }

    public final boolean isInitialized() {
        return initialized;
    }

    /** Throws unless this component was initialized. */
    public final void checkReady() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
