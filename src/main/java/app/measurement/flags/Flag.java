package app.measurement.flags;

import androidx.annotation.Nullable;

/**
 * One measurement flag: its name, its default, the default meant for tests, and the supplier that reads the served value. {@link #get} takes an override (a per-app setting)
 * that wins over everything else.
 */
public final class Flag<V> {
    public final String name;
    public final V defaultValue;
    public final V testDefaultValue;
    public final ValueSupplier<V> supplier;
    /** The value the supplier gave last; null until it was read once. */
    public volatile V cachedValue;

    public Flag(@Nullable String name, @Nullable V defaultValue, @Nullable V testDefaultValue,
                @Nullable ValueSupplier<V> supplier, @Nullable V cachedValue) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.testDefaultValue = testDefaultValue;
        this.supplier = supplier;
        this.cachedValue = cachedValue;
    }

    public final String getKey() {
        return name;
    }

    /**
     * The override when given; the default while no engine has set itself as the flags' host;
     * else the supplier's value, or the default when there is no supplier or reading it
     * fails (a SecurityException is reported through {@link MeasurementFlags#logFlagException}).
     */
    public final V get(@Nullable V override) {
        if (override != null) {
            return override;
        }
        if (MeasurementFlags.measurementHost == null) {
            return defaultValue;
        }
        if (supplier == null) {
            return defaultValue;
        }
        try {
            V value = supplier.get();
            cachedValue = value;
            return value != null ? value : defaultValue;
        } catch (SecurityException e) {
            MeasurementFlags.logFlagException(e);
            return cachedValue != null ? cachedValue : defaultValue;
        }
    }
}
