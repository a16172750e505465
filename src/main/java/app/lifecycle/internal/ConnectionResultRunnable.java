/*
 * Handles the outcome of a sign-in broker connection as a Runnable. On success it marks the
 * response received. It then either flushes the sign-in response, when the client requires
 * sign-in, or asks the client for its remote service with no scopes. Any failure goes to the
 * ClientState stored under the handler's api key in the singleton manager's client states.
 */
package app.lifecycle.internal;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.Collections;

import app.lifecycle.internal.ApiConnectionManager.ClientState;
import app.lifecycle.internal.ApiConnectionManager.SignInHandler;

public final class ConnectionResultRunnable implements Runnable {
    public final SignInHandler manager;
    public final ConnectionResult connectionResult;

    public ConnectionResultRunnable(SignInHandler signInCallbacks, ConnectionResult connectionResult2) {
        this.manager = signInCallbacks;
        this.connectionResult = connectionResult2;
    }

    @Override
    public final void run() {
        // When isSuccess() is false, the connection result itself is reported as the failure for
        // this api key.
        if (this.connectionResult.isSuccess()) {
            SignInHandler.markResponseReceived(this.manager, true);
            // Clients that require sign-in return here after the flush, so getRemoteService is
            // only called for clients that do not.
            if (SignInHandler.getClient(this.manager).requiresSignIn()) {
                SignInHandler.flushSignInResponse(this.manager);
                return;
            }
            try {
                SignInHandler.getClient(this.manager).getRemoteService(null, Collections.emptySet());
            } catch (SecurityException e) {
                // A SecurityException is logged rather than rethrown, and a new
                // ConnectionResult(10) is reported to the same client state looked up by api key.
                Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                ((ClientState) ApiConnectionManager.getClientStates(ApiConnectionManager.getInstance()).get(SignInHandler.getApiKey(this.manager))).onConnectionFailed(new ConnectionResult(10));
            }
        } else {
            ((ClientState) ApiConnectionManager.getClientStates(ApiConnectionManager.getInstance()).get(SignInHandler.getApiKey(this.manager))).onConnectionFailed(this.connectionResult);
        }
    }
}
