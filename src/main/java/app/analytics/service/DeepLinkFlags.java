/*
 * Static reads of three deep link referrer collection flags, each created with default false,
 * which FlagValue.get returns.
 */
package app.analytics.service;

/**
 * Static accessors for measurement.sdk.collection.last_deep_link_referrer, measurement.sdk.collection.last_deep_link_referrer_campaign, measurement.sdk.collection.last_gclid_from_referrer.
 */
public final class DeepLinkFlags {
    public static final FlagFactory FLAGS = new FlagFactory(FlagUri.forPackage("com.google.android.gms.measurement"));
    public static final FlagValue<Boolean> flag01 = FLAGS.createBoolean("measurement.sdk.collection.last_deep_link_referrer", false);
    public static final FlagValue<Boolean> flag02 = FLAGS.createBoolean("measurement.sdk.collection.last_deep_link_referrer_campaign", false);
    public static final FlagValue<Boolean> flag03 = FLAGS.createBoolean("measurement.sdk.collection.last_gclid_from_referrer", false);

    /**
     * Reads the last deep link referrer flag.
     */
    public static boolean isEnabled() {
        return flag01.get();
    }

    /**
     * Reads the campaign variant of the deep link referrer flag.
     */
    public static boolean isCampaignEnabled() {
        return flag02.get();
    }

    /**
     * Reads the gclid-from-referrer flag.
     */
    public static boolean isGclidEnabled() {
        return flag03.get();
    }
}
