/*
 * Declares three independent boolean reads, served together through TripleBoolFlagProvider.
 */
package app.analytics.service;

public interface TripleBoolFlag {
    boolean getFirstValue();

    boolean getSecondValue();

    boolean getThirdValue();
}
