package app.analytics.service;

/**
 * Default source of the dynamite and init-params flags. Each value is a measurement flag read through {@link FlagFactory}.
 */
public final class TripleFlagImpl implements TripleFlag {
    public static final FlagFactory FLAGS = new FlagFactory(FlagUri.forPackage("com.google.android.gms.measurement"));
    public static final FlagValue<Boolean> flag01 = FLAGS.createBoolean("measurement.sdk.dynamite.allow_remote_dynamite", false);
    public static final FlagValue<Boolean> flag02 = FLAGS.createBoolean("measurement.collection.init_params_control_enabled", true);
    public static final FlagValue<Boolean> flag03 = FLAGS.createBoolean("measurement.sdk.dynamite.use_dynamite2", false);

    @Override
    public boolean isFirstEnabled() {
        return flag01.get();
    }

    @Override
    public boolean isSecondEnabled() {
        return flag02.get();
    }

    @Override
    public boolean isThirdEnabled() {
        return flag03.get();
    }
}
