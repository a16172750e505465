package app.analytics.service;

/**
 * One boolean flag, supplied through {@link SystemFlagProvider}.
 */
public interface SystemFlag {
    boolean isEnabled();
}
