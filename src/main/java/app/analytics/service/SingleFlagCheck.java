/*
 * One boolean check, answered by implementers through isEnabled.
 */
package app.analytics.service;

public interface SingleFlagCheck {
    boolean isEnabled();
}
