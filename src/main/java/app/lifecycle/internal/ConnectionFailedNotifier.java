/*
 * Wraps a connection failure as a Runnable, so that running it later passes the stored
 * ConnectionResult to the given client state's onConnectionFailed.
 */
package app.lifecycle.internal;

import com.google.android.gms.common.ConnectionResult;

import app.lifecycle.internal.ApiConnectionManager.ClientState;

public final class ConnectionFailedNotifier implements Runnable {
    public final ConnectionResult connectionResult;
    public final ClientState callback;

    public ConnectionFailedNotifier(ClientState callback, ConnectionResult connectionResult) {
        this.callback = callback;
        this.connectionResult = connectionResult;
    }

    @Override
    public final void run() {
        this.callback.onConnectionFailed(this.connectionResult);
    }
}
