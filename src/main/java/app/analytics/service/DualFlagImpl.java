package app.analytics.service;

/**
 * Default source of the personalized-ads flags. Each value is a measurement flag read through {@link FlagFactory}.
 */
public final class DualFlagImpl implements DualFlag {
    public static final FlagFactory FLAGS = new FlagFactory(FlagUri.forPackage("com.google.android.gms.measurement"));
    public static final FlagValue<Boolean> flag01 = FLAGS.createBoolean("measurement.personalized_ads_property_translation_enabled", true);
    public static final FlagValue<Boolean> flag02 = FLAGS.createBoolean("measurement.personalized_ads_signals_collection_enabled", true);

    @Override
    public boolean isFirstEnabled() {
        return flag01.get();
    }

    @Override
    public boolean isSecondEnabled() {
        return flag02.get();
    }
}
