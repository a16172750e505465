/*
 * Exposes the global Firebase collection flag, created with default true; FlagValue.get returns
 * that default, so isEnabled gives true.
 */
package app.analytics.service;

/**
 * Static accessors for measurement.collection.firebase_global_collection_flag_enabled.
 */
public final class FirebaseCollectionFlags {
    public static final FlagFactory FLAGS = new FlagFactory(FlagUri.forPackage("com.google.android.gms.measurement"));
    public static final FlagValue<Boolean> flag01 = FLAGS.createBoolean("measurement.collection.firebase_global_collection_flag_enabled", true);

    public static boolean isEnabled() {
        return flag01.get();
    }
}
