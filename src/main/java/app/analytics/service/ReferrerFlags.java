/*
 * Reads the enable_logging_install_referrer_cmp_from_apk referrer flag, default false, through a
 * factory bound to the measurement package's flag URI; isEnabled returns flag01's value unboxed.
 */
package app.analytics.service;

/**
 * Static accessors for measurement.referrer.enable_logging_install_referrer_cmp_from_apk.
 */
public final class ReferrerFlags {
    public static final FlagFactory FLAGS = new FlagFactory(FlagUri.forPackage("com.google.android.gms.measurement"));
    public static final FlagValue<Boolean> flag01 = FLAGS.createBoolean("measurement.referrer.enable_logging_install_referrer_cmp_from_apk", false);

    public static boolean isEnabled() {
        return flag01.get();
    }
}
