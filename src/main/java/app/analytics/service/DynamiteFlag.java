package app.analytics.service;

/**
 * One boolean flag, supplied through {@link DynamiteFlagProvider}.
 */
public interface DynamiteFlag {
    boolean isEnabled();
}
