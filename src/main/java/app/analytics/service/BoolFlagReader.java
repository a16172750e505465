/*
 * Declares one boolean read; ParamNameFlag implements it and ParamNameFlagProvider hands it out.
 */
package app.analytics.service;

public interface BoolFlagReader {
    boolean getValue();
}
