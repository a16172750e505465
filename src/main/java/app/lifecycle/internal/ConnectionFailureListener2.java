package app.lifecycle.internal;

import com.google.android.gms.common.ConnectionResult;

import api.client.internal.Api;
import api.client.internal.ApiClient2;

/**
 * Receives callbacks when a client connects, is suspended, or fails to connect.
 */
public interface ConnectionFailureListener2 extends ApiClient2.ConnectionCallbacks {

    /**
     * Called when the client for the given API fails to connect.
     */
    void onConnectionResult(final ConnectionResult connectionResult, final Api<?> client, final boolean autoManage);
}
