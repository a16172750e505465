package app.analytics.service;

/**
 * Static accessors for measurement.sampling.time_zone_offset_enabled.
 */
public final class TimeZoneFlags {
    public static final FlagFactory FLAGS = new FlagFactory(FlagUri.forPackage("com.google.android.gms.measurement"));
    public static final FlagValue<Boolean> flag01 = FLAGS.createBoolean("measurement.sampling.time_zone_offset_enabled", false);

    public static boolean isEnabled() {
        return flag01.get();
    }
}
