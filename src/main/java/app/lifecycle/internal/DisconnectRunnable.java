/*
 * Runnable posted by DisconnectCallback that, when run, disconnects the client held by that
 * callback's client state.
 */
package app.lifecycle.internal;

public final class DisconnectRunnable implements Runnable {

    public final DisconnectCallback source;

    public DisconnectRunnable(final DisconnectCallback source) {
        this.source = source;
    }

    @Override
    public final void run() {
        ApiConnectionManager.ClientState.clientOf(this.source.state).disconnect();
    }
}
