/*
 * Reads the log_event_and_bundle_v2 collection flag, default true, through a factory bound to the
 * measurement package's flag URI; isEnabled returns flag01's value unboxed.
 */
package app.analytics.service;

/**
 * Static accessors for measurement.collection.log_event_and_bundle_v2.
 */
public final class LogBundleFlags {
    public static final FlagFactory FLAGS = new FlagFactory(FlagUri.forPackage("com.google.android.gms.measurement"));
    public static final FlagValue<Boolean> flag01 = FLAGS.createBoolean("measurement.collection.log_event_and_bundle_v2", true);

    public static boolean isEnabled() {
        return flag01.get();
    }
}
