/*
 * Four boolean switches for collection, logging, validation and debug behaviour.
 */
package app.analytics.service;

public interface ConfigFlagSource {
    boolean isCollectionEnabled();

    boolean isLoggingEnabled();

    boolean isValidationEnabled();

    boolean isDebugEnabled();
}
