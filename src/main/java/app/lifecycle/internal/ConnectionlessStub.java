package app.lifecycle.internal;

/**
 * Marker type for the secondary constructor of ConnectionlessCallback.
 */
public final class ConnectionlessStub {}
