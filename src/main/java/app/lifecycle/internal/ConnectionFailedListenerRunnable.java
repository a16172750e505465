package app.lifecycle.internal;

import com.google.android.gms.common.ConnectionResult;

import java.util.Collections;

/**
 * Handles the outcome of a client's service binding on the API manager's handler thread: a bound
 * client gets its remote service (after sign-in when it needs one), a failed binding fails the
 * client's state.
 */
public final class ConnectionFailedListenerRunnable implements Runnable {
    public final ApiConnectionManager.SignInHandler handler;
    public final ConnectionResult result;

    public ConnectionFailedListenerRunnable(ApiConnectionManager.SignInHandler handler, ConnectionResult result) {
        this.handler = handler;
        this.result = result;
    }

    @Override
    public final void run() {
        ApiConnectionManager manager = ApiConnectionManager.getInstance();
        ApiConnectionManager.ClientState<?> state = (ApiConnectionManager.ClientState<?>)
                ApiConnectionManager.getClientStates(manager).get(ApiConnectionManager.SignInHandler.getApiKey(this.handler));
        if (state == null) {
            return;
        }
        if (!this.result.isSuccess()) {
            state.onConnectionFailed(this.result);
            return;
        }
        ApiConnectionManager.SignInHandler.markResponseReceived(this.handler, true);
        if (ApiConnectionManager.SignInHandler.getClient(this.handler).requiresSignIn()) {
            ApiConnectionManager.SignInHandler.flushSignInResponse(this.handler);
            return;
        }
        try {
            ApiConnectionManager.SignInHandler.getClient(this.handler).getRemoteService(null, Collections.emptySet());
        } catch (SecurityException e) {
            ApiConnectionManager.SignInHandler.getClient(this.handler).disconnect();
            state.onConnectionFailed(new ConnectionResult(ConnectionResult.DEVELOPER_ERROR));
        }
    }
}
