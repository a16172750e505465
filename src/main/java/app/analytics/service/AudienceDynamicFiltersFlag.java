/*
 * Exposes one boolean flag that defaults to true. It is built once in a static initializer, and
 * isEnabled unboxes its current value.
 */
package app.analytics.service;

public final class AudienceDynamicFiltersFlag implements AudienceFlag {
    public static final FlagValue<Boolean> dynamicFiltersFlag;

    static {
        dynamicFiltersFlag = new FlagFactory(FlagUri.forPackage("com.google.android.gms.measurement")).createFlag(
                "measurement.audience.dynamic_filters", true);
    }

    @Override
    public final boolean isEnabled() {
        return dynamicFiltersFlag.get().booleanValue();
    }
}
