package app.analytics.service;

/**
 * Interface representing a flag set coupled with two boolean flags, supplied through
 * {@link DualFlagProvider}.
 */
public interface DualFlag {
    /**
     * Retrieve the boolean value of the first flag associated with this flag set.
     * @return The first flag value.
     */
    boolean isFirstEnabled();

    /**
     * Retrieve the boolean value of the second flag associated with this flag set.
     * @return The second flag value.
     */
    boolean isSecondEnabled();
}
