/*
 * Reads one boolean flag from a FlagFactory bound to a measurement flag URI, with false passed as
 * its default, and getValue returns its current result.
 */
package app.analytics.service;

public final class ParamNameFlag implements BoolFlagReader {

    public static final FlagValue<Boolean> validateParamNamesFlag = new FlagFactory(FlagUri.create("com.google.android.gms.measurement"))
        .getBoolean("measurement.sdk.collection.validate_param_names_alphabetical", false);

    @Override
    public final boolean getValue() {
        return validateParamNamesFlag.get();
    }
}
