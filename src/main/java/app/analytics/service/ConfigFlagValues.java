/*
 * Supplies the four client session flags through the ConfigFlagSource methods, each method reading
 * one flag. All four default to false, and FlagValue.get returns that default.
 */
package app.analytics.service;

/**
 * Default source of the client session flags. Each value is a measurement flag read through {@link FlagFactory}.
 */
public final class ConfigFlagValues implements ConfigFlagSource {
    public static final FlagFactory FLAGS = new FlagFactory(FlagUri.forPackage("com.google.android.gms.measurement"));
    public static final FlagValue<Boolean> flag01 = FLAGS.createBoolean("measurement.client.sessions.background_sessions_enabled", false);
    public static final FlagValue<Boolean> flag02 = FLAGS.createBoolean("measurement.client.sessions.immediate_start_enabled_foreground", false);
    public static final FlagValue<Boolean> flag03 = FLAGS.createBoolean("measurement.client.sessions.remove_expired_session_properties_enabled", false);
    public static final FlagValue<Boolean> flag04 = FLAGS.createBoolean("measurement.client.sessions.session_id_enabled", false);

    /**
     * Returns the background sessions flag.
     */
    @Override
    public boolean isCollectionEnabled() {
        return flag01.get();
    }

    /**
     * Returns the foreground immediate-start flag.
     */
    @Override
    public boolean isLoggingEnabled() {
        return flag02.get();
    }

    /**
     * Returns the expired session properties removal flag.
     */
    @Override
    public boolean isValidationEnabled() {
        return flag03.get();
    }

    /**
     * Returns the session id flag.
     */
    @Override
    public boolean isDebugEnabled() {
        return flag04.get();
    }
}
