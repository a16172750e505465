package app.analytics.service;

/**
 * Default source of the sequence-filter flags. Each value is a measurement flag read through {@link FlagFactory}.
 */
public final class PairFlagImpl implements PairFlag {
    public static final FlagFactory FLAGS = new FlagFactory(FlagUri.forPackage("com.google.android.gms.measurement"));
    public static final FlagValue<Boolean> flag01 = FLAGS.createBoolean("measurement.audience.sequence_filters", false);
    public static final FlagValue<Boolean> flag02 = FLAGS.createBoolean("measurement.audience.sequence_filters_bundle_timestamp", false);

    @Override
    public boolean isFirstEnabled() {
        return flag01.get();
    }

    @Override
    public boolean isSecondEnabled() {
        return flag02.get();
    }
}
