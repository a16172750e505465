package app.measurement.flags;

/**
 * Supplies the current value of one measurement flag, read from its flag provider.
 */
public interface ValueSupplier<V> {
    V get();
}
