package app.analytics.service;

/**
 * One boolean flag, supplied through {@link BoolFlagProvider2}.
 */
public interface BoolFlag2 {
    boolean isEnabled();
}
