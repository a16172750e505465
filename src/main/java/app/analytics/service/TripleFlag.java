package app.analytics.service;

/**
 * Three boolean flags, supplied through {@link TripleFlagProvider}.
 */
public interface TripleFlag {
    boolean isFirstEnabled();

    boolean isSecondEnabled();

    boolean isThirdEnabled();
}
