/*
 * One boolean check that implementers answer through isEnabled.
 */
package app.analytics.service;

public interface FlagCheck {
    boolean isEnabled();
}
