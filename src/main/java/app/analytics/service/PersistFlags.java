package app.analytics.service;

/**
 * Static accessors for measurement.reset_analytics.persist_time.
 */
public final class PersistFlags {
    public static final FlagFactory FLAGS = new FlagFactory(FlagUri.forPackage("com.google.android.gms.measurement"));
    public static final FlagValue<Boolean> flag01 = FLAGS.createBoolean("measurement.reset_analytics.persist_time", false);

    public static boolean isEnabled() {
        return flag01.get();
    }
}
