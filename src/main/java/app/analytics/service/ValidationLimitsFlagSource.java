package app.analytics.service;

/**
 * The internal event parameter limits flag.
 */
public interface ValidationLimitsFlagSource extends SystemFlag {

}
