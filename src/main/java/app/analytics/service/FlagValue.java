package app.analytics.service;

/**
 * A named flag of the measurement package. No flag service is reachable here, so every flag reads
 * as the default it was created with.
 */
public final class FlagValue<T> {
    public final String name;
    public final T defaultValue;

    FlagValue(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public T get() {
        return defaultValue;
    }
}
