/*
 * A single static read of the deeplink retrieval flag; it is created with default false, and
 * FlagValue.get returns that default.
 */
package app.analytics.service;

/**
 * Static accessors for measurement.sdk.collection.retrieve_deeplink_from_bow.
 */
public final class DeeplinkFlags {
    public static final FlagFactory FLAGS = new FlagFactory(FlagUri.forPackage("com.google.android.gms.measurement"));
    public static final FlagValue<Boolean> flag01 = FLAGS.createBoolean("measurement.sdk.collection.retrieve_deeplink_from_bow", false);

    public static boolean isEnabled() {
        return flag01.get();
    }
}
