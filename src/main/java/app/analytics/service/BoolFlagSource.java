package app.analytics.service;

/**
 * One boolean flag.
 */
public interface BoolFlagSource {
    boolean isEnabled();
}
