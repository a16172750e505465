/*
 * Connection callbacks that, once the client connects, clear the account and reconnect through the
 * client callbacks. They use the API client held in the shared atomic reference and complete the
 * stored pending status result.
 */
package app.signin.internal;

import app.lifecycle.internal.ClientCallbacks;
import app.lifecycle.internal.StatusPendingResult;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

import api.client.internal.ApiClient2;

public final class ReconnectCallbacks implements ApiClient2.ConnectionCallbacks {
    public final ClientCallbacks client;
    public final AtomicReference resultReference;
    public final StatusPendingResult callback;

    public ReconnectCallbacks(ClientCallbacks client, AtomicReference resultReference, StatusPendingResult callback) {
        this.client = client;
        this.resultReference = resultReference;
        this.callback = callback;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        // The reference is read when the connection arrives, not at construction, so it must hold
        // an ApiClient2 by then or the cast fails.
        ClientCallbacks.clearAccountAndReconnect(client, (ApiClient2) resultReference.get(), this.callback, true);
    }

    @Override
    public final void onConnectionSuspended(int i) {
    }
}
