/*
 * Reads the boolean event safelist flag from the measurement package's flag store, which defaults
 * to false, and returns its current value unboxed.
 */
package app.analytics.service;

public final class EventSafelistFlag implements EventSafelistFlagSource {
    public static final FlagValue<Boolean> EVENT_SAFELIST_FLAG
            = new FlagFactory(FlagUri.forPackage("com.google.android.gms.measurement"))
            .createBoolean("measurement.collection.event_safelist", false);

    @Override
    public boolean isEnabled() {
        Boolean b = EVENT_SAFELIST_FLAG.get();

        return b;
    }
}
