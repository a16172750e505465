/*
 * Adapts a client-callbacks object to the connection-events client interface. Connection state is
 * read live from the wrapped client.
 */
package app.signin.internal;

import android.os.Bundle;

import app.common.rpc.ConnectionEvents;
import app.lifecycle.internal.ClientCallbacks;

public final class ClientEventState implements ConnectionEvents.Client {
    public final ClientCallbacks client;

    public ClientEventState(ClientCallbacks client) {
        this.client = client;
    }

    @Override
    public final boolean isConnected() {
        return this.client.isConnected();
    }

    @Override
    public final Bundle getConnectionHint() {
        // Always null, so callers never receive a hint bundle from this adapter.
        return null;
    }
}
