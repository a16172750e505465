package app.analytics.service;

/**
 * Static accessors for measurement.validation.value_and_currency_params.
 */
public final class ValueCurrencyFlags {
    public static final FlagFactory FLAGS = new FlagFactory(FlagUri.forPackage("com.google.android.gms.measurement"));
    public static final FlagValue<Boolean> flag01 = FLAGS.createBoolean("measurement.validation.value_and_currency_params", true);

    public static boolean isEnabled() {
        return flag01.get();
    }
}
