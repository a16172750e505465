/*
 * Completes a clear-account call. When the result arrives, it clears the stored result for the
 * client's API call, may reconnect the client, passes the status to the pending result and, if
 * asked, disconnects the API client.
 */
package app.signin.internal;

import app.lifecycle.internal.ClientCallbacks;
import app.lifecycle.internal.StatusPendingResult;
import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

import api.client.internal.AnyClient;
import api.client.internal.ApiClient2;
import api.client.internal.ApiResult;
import api.client.internal.ResultCallback;

public final class ClearAccountResultCallback implements ResultCallback<ApiResult> {

    public final ClientCallbacks client;
    public final StatusPendingResult pendingResult;
    public final boolean disconnectAfter;
    public final ApiClient2 apiClient;

    public ClearAccountResultCallback(ClientCallbacks client, StatusPendingResult pendingResult, boolean disconnectAfter, ApiClient2 apiClient) {
        this.client = client;
        this.pendingResult = pendingResult;
        this.disconnectAfter = disconnectAfter;
        this.apiClient = apiClient;
    }

    @Override
    public final void onResult(@NonNull ApiResult result) {
        // Any result that is not a Status throws ClassCastException here.
        Status status = (Status) result;
        AnyClient.getInstance(ClientCallbacks.getTypedApiCall(this.client)).clearResult();
        // The reconnect needs both o0ooOoO() and a client that is still connected.
        if (status.o0ooOoO() && this.client.isConnected()) {
            this.client.reconnect();
        }
        // The status is set before the optional disconnect.
        this.pendingResult.setResult(status);
        if (this.disconnectAfter) {
            this.apiClient.disconnect();
        }
    }
}
