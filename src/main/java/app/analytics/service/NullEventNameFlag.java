/*
 * Supplies one boolean flag that defaults to true. It is built once in a static initializer, and
 * isEnabled unboxes the shared FlagValue.
 */
package app.analytics.service;

public final class NullEventNameFlag implements NullEventNameFlagBase {
    public static final FlagValue<Boolean> nullEmptyEventNameFixFlag;

    static {
        nullEmptyEventNameFixFlag = new FlagFactory(FlagUri.forPackage("com.google.android.gms.measurement")).createFlag(
                "measurement.collection.null_empty_event_name_fix", true);
    }

    @Override
    public final boolean isEnabled() {
        return nullEmptyEventNameFixFlag.get().booleanValue();
    }
}
