package app.analytics.service;

/**
 * Supplies a value, typically a flag source, on each call to get.
 */
public interface ValueProvider<T> {
    T get();
}
