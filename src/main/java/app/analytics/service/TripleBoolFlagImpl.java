package app.analytics.service;

/**
 * Default source of the three logging flags. Each value is a measurement flag read through {@link FlagFactory}.
 */
public final class TripleBoolFlagImpl implements TripleBoolFlag {
    public static final FlagFactory FLAGS = new FlagFactory(FlagUri.forPackage("com.google.android.gms.measurement"));
    public static final FlagValue<Boolean> flag01 = FLAGS.createBoolean("measurement.log_third_party_store_events_enabled", false);
    public static final FlagValue<Boolean> flag02 = FLAGS.createBoolean("measurement.log_upgrades_enabled", false);
    public static final FlagValue<Boolean> flag03 = FLAGS.createBoolean("measurement.log_installs_enabled", false);

    @Override
    public boolean getFirstValue() {
        return flag01.get();
    }

    @Override
    public boolean getSecondValue() {
        return flag02.get();
    }

    @Override
    public boolean getThirdValue() {
        return flag03.get();
    }
}
