/*
 * Listens to the sign-in client's connection on behalf of a connecting client. On connect it
 * registers a sign-in result callback on the sign-in client. On failure it takes the client lock
 * and, when the result still needs sign-in, fails the pending clients and starts remote
 * connections; otherwise it stops the connection with that result.
 */
package app.signin.internal;

import app.lifecycle.internal.GoogleApiClientConnecting;
import app.lifecycle.internal.SignInResultCallback;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

import api.client.internal.ApiClient2;

public final class SignInConnectionListener implements ApiClient2.ConnectionCallbacks,
        ApiClient2.ConnectionFailedListener {
    public final GoogleApiClientConnecting client;

    public SignInConnectionListener(GoogleApiClientConnecting client) {
        this.client = client;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        // When the flag is on, the sign-in client is read under the lock and may be null, in which
        // case no callback is registered.
        if (GoogleApiClientConnecting.getClientSettings(client).isFlagEnabled()) {

            GoogleApiClientConnecting.getLock(client).lock();
            // The unlock sits in finally so that the early return or an exception never leaves the
            // lock held.
            try {
                if (GoogleApiClientConnecting.getSignInClient(client) == null) {
                    return;
                }
                GoogleApiClientConnecting.getSignInClient(client).setSignInCallback(new SignInResultCallback(client));
            } finally {
                GoogleApiClientConnecting.getLock(client).unlock();
            }
        } else {
            // When the flag is off there is no lock and no null check, so the sign-in client must
            // already exist here.
            GoogleApiClientConnecting.getSignInClient(client).setSignInCallback(new SignInResultCallback(client));
        }
    }

    @Override
    public final void onConnectionSuspended(int i) {
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        GoogleApiClientConnecting.getLock(client).lock();
        try {
            // This check and the steps it chooses run under the lock, so a failure is not handled
            // at the same time as other locked state changes.
            if (GoogleApiClientConnecting.needsSignInOf(client, connectionResult)) {
                GoogleApiClientConnecting.failPendingClientsOf(client);
                GoogleApiClientConnecting.startRemoteConnectionsOf(client);
            } else {
                GoogleApiClientConnecting.stopWithFailureOf(client, connectionResult);
            }
        } finally {
            GoogleApiClientConnecting.getLock(client).unlock();
        }
    }

    /**
     * Takes a connect task only to match a caller's signature, and delegates to the one-argument
     * constructor.
     */
    public SignInConnectionListener(GoogleApiClientConnecting client, ConnectTask connectTask) {
        this(client);
    }
}
