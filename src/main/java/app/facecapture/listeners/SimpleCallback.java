/*
 * Callback with no arguments, called once work is done.
 */
package app.facecapture.listeners;

public interface SimpleCallback {
    void onDone();
}
