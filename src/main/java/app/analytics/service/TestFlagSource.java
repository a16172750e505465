/*
 * Typed getters for test flags: a double, a boolean, a string and two longs.
 */
package app.analytics.service;

public interface TestFlagSource {
    double getDoubleValue();

    boolean getBooleanValue();

    String getStringValue();

    long getLongValue();

    long getIntValue();
}
