package app.analytics.service;

/**
 * Marker argument of the package-internal constructors; it carries nothing.
 */
public final class InternalAccessor {
    private InternalAccessor() {
    }
}
