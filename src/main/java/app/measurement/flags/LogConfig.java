package app.measurement.flags;

/**
 * The log tag the measurement engine writes under when the host names none.
 */
public final class LogConfig {
    private LogConfig() {
    }

    /** The value of the measurement.log_tag flag ("FA"). */
    public static String getDefaultTag() {
        return MeasurementFlags.logTagFlag.get(null);
    }
}
