package app.lifecycle.internal;

import com.google.android.gms.common.ConnectionResult;

/** Hands a client's connection failure to its state on the API manager's handler thread. */
public final class OnPersistentRemoteServiceConnectedRunnable implements Runnable {
    public final ApiConnectionManager.ClientState<?> state;
    public final ConnectionResult result;

    public OnPersistentRemoteServiceConnectedRunnable(ApiConnectionManager.ClientState<?> state, ConnectionResult result) {
        this.state = state;
        this.result = result;
    }

    @Override
    public final void run() {
        this.state.onConnectionFailed(this.result);
    }
}
