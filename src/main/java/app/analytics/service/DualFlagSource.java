/*
 * Pair of boolean switches, reported separately as enabled and active.
 */
package app.analytics.service;

public interface DualFlagSource {
    boolean isEnabled();

    boolean isActive();
}
