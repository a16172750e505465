/*
 * Sends API calls to the client registered for their key and manages a deferred disconnect. The
 * controller supplies the shared state: the reporter's client map, dispatcher and pending results,
 * the recorded failures, and the task queue. disconnect either tears down at once or, if results
 * are still pending, sets awaitingDisconnect and clears their final callbacks. The flag then waits
 * for completeDisconnect to finish the teardown or for connect to cancel it and restart the
 * clients.
 */
package app.lifecycle.internal;

import android.os.Bundle;
import android.os.DeadObjectException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import api.client.internal.Api;
import api.client.internal.ApiResult;
import app.common.rpc.Preconditions;
import app.common.rpc.TypedServiceClient;

public final class ConnectionCallbacksImpl implements ConnectionClient {

    public final ConnectionController controller;

    /** Set while a disconnect waits for pending results to finish. */
    public boolean awaitingDisconnect = false;

    public ConnectionCallbacksImpl(ConnectionController connectionController) {
        this.controller = connectionController;
    }

    public static ConnectionController getController(ConnectionCallbacksImpl callbacks) {
        return callbacks.controller;
    }

    @Override
    public final <A extends Api.AnyClient, T extends PendingApiCall.ApiMethodImpl<? extends ApiResult, A>> T submit2(T t) {
        try {
            // The call is registered as pending before it is run, so it stays tracked even if
            // execution throws.
            this.controller.reporter.dispatcher.addPendingResult(t);
            ClientCallbacks clientCallbacks = this.controller.reporter;
            Api.ClientKeyBase clientKey = t.getClient();
            Api.GmsClient gmsClient = clientCallbacks.clients.get(clientKey);
            // A call whose key has no registered client fails here with this message.
            Preconditions.checkNotNull(gmsClient, "Appropriate Api was not requested.");
            // A call to a disconnected client that already failed is failed right away.
            if (gmsClient.isConnected() || !this.controller.failures.containsKey(t.getClient())) {
                // A TypedServiceClient is unwrapped to its binder client, and any other client is
                // passed as it is.
                t.execute((A) (gmsClient instanceof TypedServiceClient ? (Api.AnyClient) ((TypedServiceClient) gmsClient).getBinderClient() : gmsClient));
            } else {
                t.onFailure(new Status(17));
            }
        } catch (DeadObjectException unused) {
            // A dead remote process queues a suspend task instead of failing the call, and the
            // call is still returned.
            this.controller.sendTaskMessage(new ConnectionSuspendTask(this, this));
        }
        return t;
    }

    @Override
    public final <A extends Api.AnyClient, R extends ApiResult, T extends PendingApiCall.ApiMethodImpl<R, A>> T execute2(T t) {
        // Uses the same path as submit2, so both entry points share the pending-result tracking.
        return submit2(t);
    }

    @Override
    public final void connect() {
        // Acts only while a disconnect is deferred: it cancels the deferral and queues a restart
        // of the clients, and otherwise does nothing.
        if (this.awaitingDisconnect) {
            this.awaitingDisconnect = false;
            this.controller.sendTaskMessage(new ClientStartTask(this, this));
        }
    }

    @Override
    public final boolean disconnect() {
        // Returns true only when the teardown happens immediately, and false when it is deferred
        // or already pending.
        if (this.awaitingDisconnect) {
            return false;
        }
        if (!this.controller.reporter.isWaiting()) {
            this.controller.transitionToDisconnected(null);
            return true;
        }
        this.awaitingDisconnect = true;
        for (TransformedPendingResult pendingResult : this.controller.reporter.pendingResults) {
            pendingResult.clearFinalCallback();
        }
        return false;
    }

    public final void completeDisconnect() {
        if (this.awaitingDisconnect) {
            this.awaitingDisconnect = false;
            this.controller.reporter.dispatcher.cancelAll();
            // awaitingDisconnect is cleared first, so this call checks isWaiting again instead of
            // returning false straight away.
            disconnect();
        }
    }

    @Override
    public final void onConnected(Bundle bundle) {
    }

    @Override
    public final void onConnectionSuspended(int i) {
        this.controller.transitionToDisconnected(null);
        // Tells the callbacks whether the suspension happened while a disconnect was deferred.
        this.controller.callbacks.onConnectionLost(i, this.awaitingDisconnect);
    }

    @Override
    public final void onConnecting() {
    }

    @Override
    public final void reportConnectionResult(ConnectionResult connectionResult, Api<?> api, boolean z) {
    }
}
