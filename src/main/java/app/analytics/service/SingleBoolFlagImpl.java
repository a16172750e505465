package app.analytics.service;

/**
 * Default source of the app-launch event ordering flag. Each value is a measurement flag read through {@link FlagFactory}.
 */
public final class SingleBoolFlagImpl implements SingleBoolFlag {
    public static final FlagFactory FLAGS = new FlagFactory(FlagUri.forPackage("com.google.android.gms.measurement"));
    public static final FlagValue<Boolean> flag01 = FLAGS.createBoolean("measurement.app_launch.event_ordering_fix", false);

    @Override
    public boolean getValue() {
        return flag01.get();
    }
}
