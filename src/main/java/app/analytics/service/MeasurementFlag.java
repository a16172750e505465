package app.analytics.service;

/**
 * The service session-number flags, supplied through {@link MeasurementFlagProvider}.
 */
public interface MeasurementFlag {
    boolean isLoggingEnabled();

    boolean isRemoteEnabled();

    boolean isCrashReportingEnabled();
}
