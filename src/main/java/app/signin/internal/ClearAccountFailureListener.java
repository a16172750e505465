/*
 * Connection-failure listener that completes a waiting status result. Any failed connection,
 * whatever ConnectionResult it carries, becomes the same fixed failure status on the stored
 * pending result.
 */
package app.signin.internal;

import app.lifecycle.internal.ClientCallbacks;
import app.lifecycle.internal.StatusPendingResult;
import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import api.client.internal.ApiClient2;

/**
 * Reports an internal error status when the connection fails.
 */
public final class ClearAccountFailureListener implements ApiClient2.ConnectionFailedListener {
    public final StatusPendingResult callback;

    public ClearAccountFailureListener(ClientCallbacks client, StatusPendingResult callback) {
        this.callback = callback;
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // The failure details are not passed on; the result always gets a Status built from code
        // 8.
        this.callback.setResult(new Status(8));
    }
}
