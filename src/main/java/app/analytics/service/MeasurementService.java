package app.analytics.service;

/**
 * Tells whether a number is a known enum value.
 */
public interface MeasurementService {
    boolean isValid(int number);
}
