/*
 * Contract for a single boolean switch, implemented by AudienceDynamicFiltersFlag.
 */
package app.analytics.service;

public interface AudienceFlag {
    boolean isEnabled();
}
