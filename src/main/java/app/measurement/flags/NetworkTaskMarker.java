package app.measurement.flags;

/**
 * Marks the constructor of {@link NetworkCompletionTask} that the network thread calls; it carries
 * nothing, callers pass null.
 */
public final class NetworkTaskMarker {
    private NetworkTaskMarker() {
    }
}
