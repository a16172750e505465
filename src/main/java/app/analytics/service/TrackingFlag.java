package app.analytics.service;

/**
 * Default source of the flag that fetches the config with the AdMob app id. Each value is a measurement flag read through {@link FlagFactory}.
 */
public final class TrackingFlag implements BooleanFlag {
    public static final FlagFactory FLAGS = new FlagFactory(FlagUri.forPackage("com.google.android.gms.measurement"));
    public static final FlagValue<Boolean> flag01 = FLAGS.createBoolean("measurement.fetch_config_with_admob_app_id", true);

    @Override
    public boolean isEnabled() {
        return flag01.get();
    }
}
