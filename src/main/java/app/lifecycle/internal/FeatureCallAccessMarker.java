package app.lifecycle.internal;

/**
 * Marker type for the secondary constructors of FeatureCall and its Builder.
 */
public final class FeatureCallAccessMarker {}
