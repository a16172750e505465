/*
 * Adapts an ApiMethodImpl call to the RemoteCallHandler contract, so a connection manager can run
 * it against a connected client and send the outcome back to the call. doExecute hands the client
 * to the call's execute method. A RuntimeException thrown there goes through setException, which
 * ends in the call's onFailure, as setFailure does. setPending registers the wrapped call with a
 * PendingResultRegistry under the given flag.
 */
package app.lifecycle.internal;

import app.signin.internal.PendingResultRegistry;

import app.signin.internal.RemoteCallHandler;

import android.os.DeadObjectException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

import api.client.internal.Api;
import api.client.internal.ApiResult;

public final class ApiCallWrapper<A extends PendingApiCall.ApiMethodImpl<? extends ApiResult, Api.AnyClient>> extends RemoteCallHandler {
    public final A call;

    /**
     * The int is passed unchanged to RemoteCallHandler; this class never reads it.
     */
    public ApiCallWrapper(int i, A a) {
        super(i);
        this.call = a;
    }

    @Override // app.lifecycle.internal.RemoteCallHandler
    public final void setFailure(@NonNull Status status) {
        this.call.onFailure(status);
    }

    @Override // app.lifecycle.internal.RemoteCallHandler
    public final void doExecute(ApiConnectionManager.ClientState<?> clientRequest) throws DeadObjectException {
        try {
            this.call.execute(clientRequest.getClient());
        } catch (RuntimeException e) {
            // Only a RuntimeException is turned into a failure here; the call's own failure path
            // then reports it.
            setException(e);
        }
    }

    @Override // app.lifecycle.internal.RemoteCallHandler
    public final void setPending(@NonNull PendingResultRegistry pendingResultRegistry, boolean z) {
        pendingResultRegistry.addPendingResult(this.call, z);
    }

    @Override // app.lifecycle.internal.RemoteCallHandler
    public final void setException(@NonNull RuntimeException runtimeException) {
        String simpleName = runtimeException.getClass().getSimpleName();
        String localizedMessage = runtimeException.getLocalizedMessage();
        // The capacity is sized from both parts plus 2 for ": ". A null message counts as the four
        // characters of "null", which append also writes. Example: IllegalStateException with
        // message "x" gives "IllegalStateException: x".
        StringBuilder sb = new StringBuilder(String.valueOf(simpleName).length() + 2 + String.valueOf(localizedMessage).length());
        sb.append(simpleName);
        sb.append(": ");
        sb.append(localizedMessage);
        // The text goes into a Status with code 10 and reaches the same onFailure path as
        // setFailure.
        this.call.onFailure(new Status(10, sb.toString()));
    }
}
