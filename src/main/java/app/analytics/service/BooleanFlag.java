/*
 * Exposes one boolean switch that implementers report through isEnabled.
 */
package app.analytics.service;

public interface BooleanFlag {
    boolean isEnabled();
}
