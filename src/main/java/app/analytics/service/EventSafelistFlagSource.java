package app.analytics.service;

/**
 * The event safelist flag.
 */
public interface EventSafelistFlagSource extends DynamiteFlag {

}
