/*
 * Declares a single boolean read, implemented by AdmobAppIdFlagImpl and served by
 * AdmobAppIdFlagProvider.
 */
package app.analytics.service;

public interface AdmobAppIdFlag {
    boolean getValue();
}
