package app.analytics.service;

/**
 * Holds the value the last {@link WireReader} step decoded, beside the position it returns.
 */
public final class FlagSupplier {
    public int intValue;
    public long longValue;
    public Object objectValue;
}
