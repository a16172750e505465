/*
 * Two measurement collection flags, both created with default false; FlagValue.get returns that
 * default, so both accessors return false.
 */
package app.analytics.service;

/**
 * Static accessors for measurement.collection.efficient_engagement_reporting_enabled, measurement.collection.redundant_engagement_removal_enabled.
 */
public final class CollectionEngagementFlags {
    public static final FlagFactory FLAGS = new FlagFactory(FlagUri.forPackage("com.google.android.gms.measurement"));
    public static final FlagValue<Boolean> flag01 = FLAGS.createBoolean("measurement.collection.efficient_engagement_reporting_enabled", false);
    public static final FlagValue<Boolean> flag02 = FLAGS.createBoolean("measurement.collection.redundant_engagement_removal_enabled", false);

    public static boolean isEnabled() {
        return flag01.get();
    }

    /**
     * Reads the redundant engagement removal flag, not the reporting one.
     */
    public static boolean isRemovalEnabled() {
        return flag02.get();
    }
}
