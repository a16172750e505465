/*
 * Connection-client state used while the controller is disconnected. Entering it disconnects every
 * client in the holder and empties the reported scopes. Direct submissions are rejected, queued
 * calls are stored on the reporter's pending list, and connect() moves the holder to its
 * connecting state.
 */
package app.signin.internal;

import app.lifecycle.internal.ConnectionController;
import app.lifecycle.internal.PendingApiCall;
import app.lifecycle.internal.ConnectionClient;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.Collections;

import api.client.internal.Api;
import api.client.internal.ApiResult;

/**
 * Represents a {@link ConnectionController} that is disconnected.
 */
public final class DisconnectedState implements ConnectionClient {
    public final ConnectionController holder;

    /**
     * Constructs a new disconnected manager.
     */
    public DisconnectedState(ConnectionController holder) {
        this.holder = holder;
    }

    @Override
    public final void onConnecting() {
        // Goes through every client in the holder's map so that none stays connected in this
        // state.
        for (Api.GmsClient client : this.holder.clients.values()) {
            client.disconnect();
        }
        // Replaced with an empty set rather than null.
        this.holder.reporter.scopes = Collections.emptySet();
    }

    @Override
    public final <A extends Api.AnyClient, T extends PendingApiCall.ApiMethodImpl<? extends ApiResult, A>> T submit2(T call) {
        // Direct submission needs a live connection, so it fails at once with
        // IllegalStateException.
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    @Override
    public final <A extends Api.AnyClient, R extends ApiResult, T extends PendingApiCall.ApiMethodImpl<R, A>> T execute2(T call) {
        // Queued calls are added to the reporter's pending list and returned to the caller
        // unchanged.
        this.holder.reporter.pendingCalls.add(call);
        return call;
    }

    @Override
    public final void connect() {
        this.holder.transitionToConnecting();
    }

    @Override
    public final boolean disconnect() {
        // There is nothing to tear down, so this always reports true.
        return true;
    }

    /**
     * Connection results, connects and suspensions are ignored while disconnected.
     */
    @Override
    public final void reportConnectionResult(ConnectionResult connectionResult, Api<?> api, boolean z) {
    }

    @Override
    public final void onConnected(Bundle bundle) {
    }

    @Override
    public final void onConnectionSuspended(int i) {
    }
}
