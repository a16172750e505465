package app.analytics.service;

/**
 * Marks the value map of an enum type T.
 */
public interface EnumValueMap<T> {
}
