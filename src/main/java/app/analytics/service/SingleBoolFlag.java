/*
 * Declares one boolean read, served to callers through SingleBoolFlagProvider.
 */
package app.analytics.service;

public interface SingleBoolFlag {
    boolean getValue();
}
