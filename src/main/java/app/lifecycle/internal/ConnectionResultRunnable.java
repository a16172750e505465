package app.lifecycle.internal;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.Collections;

import app.lifecycle.internal.ApiConnectionManager.ClientState;
import app.lifecycle.internal.ApiConnectionManager.SignInCallbacks;

public final class ConnectionResultRunnable implements Runnable {
    public final SignInCallbacks manager;
    public final ConnectionResult connectionResult;

    public ConnectionResultRunnable(SignInCallbacks signInCallbacks, ConnectionResult connectionResult2) {
        this.manager = signInCallbacks;
        this.connectionResult = connectionResult2;
    }

    @Override
    public final void run() {
        // When Ooooooo() is false, the connection result itself is reported as the failure for
        // this api key.
        if (this.connectionResult.Ooooooo()) {
            // Set before either branch, so it stays recorded even when fetching the service fails.
            SignInCallbacks.markResponseReceived(this.manager, true);
            if (SignInCallbacks.getClient(this.manager).requiresSignIn()) {
                SignInCallbacks.forwardSignInResponse(this.manager);
                // Clients that require sign-in skip the direct service fetch below.
                return;
            }
            try {
                SignInCallbacks.getClient(this.manager).getRemoteService(null, Collections.emptySet());
            } catch (SecurityException e) {
                Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                ((ClientState) ApiConnectionManager.availability(this.manager.outerManager).get(SignInCallbacks.getApiKey(this.manager))).onConnectionFailed(new ConnectionResult(10));
            }
        } else {
            ((ClientState) ApiConnectionManager.availability(this.manager.outerManager).get(SignInCallbacks.getApiKey(this.manager))).onConnectionFailed(this.connectionResult);
        }
    }
}
