package app.analytics.service;

/**
 * The null or empty event name fix flag.
 */
public interface NullEventNameFlagBase {
    boolean isEnabled();
}
