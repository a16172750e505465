/*
 * Supplies three boolean session-number flags, each created with default false by one factory
 * bound to the measurement package's flag URI. isLoggingEnabled returns
 * remove_disabled_session_number, isRemoteEnabled returns session_number_enabled and
 * isCrashReportingEnabled returns session_number_backfill_enabled, each unboxed from get().
 */
package app.analytics.service;

/**
 * Default source of the service session-number flags. Each value is a measurement flag read through {@link FlagFactory}.
 */
public final class MeasurementFlags implements MeasurementFlag {
    public static final FlagFactory FLAGS = new FlagFactory(FlagUri.forPackage("com.google.android.gms.measurement"));
    public static final FlagValue<Boolean> flag01 = FLAGS.createBoolean("measurement.service.sessions.remove_disabled_session_number", false);
    public static final FlagValue<Boolean> flag02 = FLAGS.createBoolean("measurement.service.sessions.session_number_enabled", false);
    public static final FlagValue<Boolean> flag03 = FLAGS.createBoolean("measurement.service.sessions.session_number_backfill_enabled", false);

    @Override
    public boolean isLoggingEnabled() {
        return flag01.get();
    }

    @Override
    public boolean isRemoteEnabled() {
        return flag02.get();
    }

    @Override
    public boolean isCrashReportingEnabled() {
        return flag03.get();
    }
}
