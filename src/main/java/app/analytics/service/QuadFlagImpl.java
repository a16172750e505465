/*
 * Supplies four boolean session-scoped audience flags, each defaulting to false and created by one
 * factory bound to the measurement package's flag URI. isFirstEnabled through isFourthEnabled
 * return flag01 through flag04, unboxed: scoped_filters_v27, session_scoped_user_engagement,
 * session_scoped_event_aggregates and remove_disabled_session_scoped_user_engagement.
 */
package app.analytics.service;

/**
 * Default source of the session-scoped audience flags. Each value is a measurement flag read through {@link FlagFactory}.
 */
public final class QuadFlagImpl implements QuadFlag {
    public static final FlagFactory FLAGS = new FlagFactory(FlagUri.forPackage("com.google.android.gms.measurement"));
    public static final FlagValue<Boolean> flag01 = FLAGS.createBoolean("measurement.service.audience.scoped_filters_v27", false);
    public static final FlagValue<Boolean> flag02 = FLAGS.createBoolean("measurement.service.audience.session_scoped_user_engagement", false);
    public static final FlagValue<Boolean> flag03 = FLAGS.createBoolean("measurement.service.audience.session_scoped_event_aggregates", false);
    public static final FlagValue<Boolean> flag04 = FLAGS.createBoolean("measurement.service.audience.remove_disabled_session_scoped_user_engagement", false);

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

    @Override
    public boolean isFourthEnabled() {
        return flag04.get();
    }
}
