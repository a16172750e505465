package app.analytics.service;

/**
 * Interface representing a boolean flag, supplied through {@link BoolFlagProvider}.
 */
public interface BoolFlag {
    /**
     * Retrieve the boolean value associated with this flag.
     *
     * @return The flag value.
     */
    boolean isEnabled();
}
