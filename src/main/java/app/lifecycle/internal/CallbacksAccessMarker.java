package app.lifecycle.internal;

/**
 * Marker type for the secondary constructor of AnonCallbacks.
 */
public final class CallbacksAccessMarker {}
