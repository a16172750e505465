package app.analytics.service;

/**
 * Default source of a single boolean flag: the dsid upload switch, which like the Android id logging switch of {@link BoolFlagProvider2} defaults to false. Each value is a measurement flag read through {@link FlagFactory}.
 */
public final class BoolFlagImpl implements BoolFlag, BoolFlag2 {
    public static final FlagFactory FLAGS = new FlagFactory(FlagUri.forPackage("com.google.android.gms.measurement"));
    public static final FlagValue<Boolean> flag01 = FLAGS.createBoolean("measurement.upload_dsid_enabled", false);

    @Override
    public boolean isEnabled() {
        return flag01.get();
    }
}
