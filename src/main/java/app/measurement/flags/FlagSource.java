package app.measurement.flags;

/**
 * Where the measurement flags are served from, set once through
 * {@link MeasurementFlags#setFlagSource}.
 */
public interface FlagSource {
}
