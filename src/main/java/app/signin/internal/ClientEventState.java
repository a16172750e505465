package app.signin.internal;

import android.os.Bundle;

import shaded.google.android.gms.common.internal.ClientEventManager;

public final class ClientEventState implements ClientEventManager.EventState {
    public final ClientImpl client;

    public ClientEventState(ClientImpl client) {
        this.client = client;
    }

    @Override
    public final boolean isConnected() {
        return this.client.isConnected();
    }

    @Override
    public final Bundle getConnectionHint() {
        // Always null, so event listeners never receive a connection hint from this state.
        return null;
    }
}
