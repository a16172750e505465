package app.analytics.service;

/**
 * Tells whether a number is a defined enum value.
 */
public interface EnumVerifier {
    boolean isDefinedValue(int number);
}
