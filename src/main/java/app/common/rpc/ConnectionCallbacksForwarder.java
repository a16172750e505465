/*
 * Wraps client connection callbacks in the wrapper interface the base client expects. Each connect
 * hint and suspension cause passes through unchanged, and there is no null check, so the wrapped
 * callbacks must be non-null.
 */
package app.common.rpc;

import android.os.Bundle;

import androidx.annotation.Nullable;

import api.client.internal.ApiClient2;

public final class ConnectionCallbacksForwarder implements BaseClient.CallbacksWrapper {
    public final ApiClient2.ConnectionCallbacks mCallbacks;

    public ConnectionCallbacksForwarder(ApiClient2.ConnectionCallbacks callbacks) {
        super();
        this.mCallbacks = callbacks;
    }

    @Override
    public final void onConnected(@Nullable Bundle connectionHint) {
        this.mCallbacks.onConnected(connectionHint);
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        this.mCallbacks.onConnectionSuspended(cause);
    }
}
