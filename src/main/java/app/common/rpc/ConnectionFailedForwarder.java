/*
 * Adapts a connection-failure listener to the base client's wrapper interface and hands each
 * ConnectionResult straight to it. The listener must not be null.
 */
package app.common.rpc;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

import api.client.internal.ApiClient2;

public final class ConnectionFailedForwarder implements BaseClient.FailedListenerWrapper {
    public final ApiClient2.ConnectionFailedListener mFailedListener;

    public ConnectionFailedForwarder(ApiClient2.ConnectionFailedListener listener) {
        super();
        this.mFailedListener = listener;
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult result) {
        this.mFailedListener.onConnectionFailed(result);
    }
}
