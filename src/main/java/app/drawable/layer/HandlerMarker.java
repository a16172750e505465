/*
 * Declares an empty interface that serves as the type of CallbackHandler.SHARED.
 */
package app.drawable.layer;

public interface HandlerMarker {
}
