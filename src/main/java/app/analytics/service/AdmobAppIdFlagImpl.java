/*
 * Reads one boolean flag from a FlagFactory bound to a measurement flag URI, with true passed as
 * its default, and getValue returns the shared static FlagValue's current result.
 */
package app.analytics.service;

public final class AdmobAppIdFlagImpl implements AdmobAppIdFlag {
    public static final FlagValue<Boolean> conditionallyOmitAdmobAppIdFlag = new FlagFactory(FlagUri.create("com.google.android.gms.measurement"))
            .getBoolean("measurement.module.collection.conditionally_omit_admob_app_id", true);

    @Override
    public final boolean getValue() {
        return conditionallyOmitAdmobAppIdFlag.get();
    }
}
