package app.analytics.service;

/**
 * Interface representing a flag set coupled with four boolean flags, supplied through
 * {@link QuadFlagProvider}.
 */
public interface QuadFlag {
    /**
     * Retrieve the boolean value of the first flag associated with this flag set.
     *
     * @return The first flag value.
     */
    boolean isFirstEnabled();

    /**
     * Retrieve the boolean value of the second flag associated with this flag set.
     *
     * @return The second flag value.
     */
    boolean isSecondEnabled();

    /**
     * Retrieve the boolean value of the third flag associated with this flag set.
     *
     * @return The third flag value.
     */
    boolean isThirdEnabled();

    /**
     * Retrieve the boolean value of the fourth flag associated with this flag set.
     *
     * @return The fourth flag value.
     */
    boolean isFourthEnabled();
}
