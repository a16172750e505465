/*
 * Reads the boolean flag for internal limits on internal event params from the measurement
 * package's flag store, which defaults to false, and returns it unboxed.
 */
package app.analytics.service;

public final class ValidationLimitsFlag implements ValidationLimitsFlagSource {
    public static final FlagValue<Boolean> VALIDATION_FLAG
            = new FlagFactory(FlagUri.forPackage("com.google.android.gms.measurement"))
            .createBoolean("measurement.validation.internal_limits_internal_event_params", false);

    @Override
    public boolean isEnabled() {
        Boolean b = VALIDATION_FLAG.get();

        return b;
    }
}
