/*
 * Reports how one API's service binding ended, on the client's handler thread and under its lock.
 * Each answer is counted down against the connecting owner, whether it succeeded or failed.
 * Failures are recorded with the API and its optional flag, and the last answer moves the owner
 * on. Answers that arrive after the owner has left step 0 are ignored.
 */
package app.lifecycle.internal;

import android.os.Looper;

import androidx.annotation.NonNull;

import api.client.internal.Api;
import app.common.rpc.BaseClient;
import app.common.rpc.Preconditions;

import com.google.android.gms.common.ConnectionResult;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;

/**
 * Told how the service binding of one API's client ended while the client connects: a failure is
 * recorded against the API, and once every client has answered the remote connections start.
 */
public final class ConnectCallbackTask implements BaseClient.ClientCallback {
    /**
     * Held weakly, so that a pending callback doesn't keep the connecting object alive; once it is
     * collected, callbacks return at once.
     */
    public final WeakReference<GoogleApiClientConnecting> owner;
    public final Api<?> api;
    public final boolean optional;

    public ConnectCallbackTask(GoogleApiClientConnecting owner, Api<?> api, boolean optional) {
        this.owner = new WeakReference<>(owner);
        this.api = api;
        this.optional = optional;
    }

    public static boolean isOptional(ConnectCallbackTask task) {
        return task.optional;
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult result) {
        GoogleApiClientConnecting connecting = this.owner.get();
        if (connecting == null) {
            return;
        }
        // Calls from any other thread fail here before the lock is taken, so the owner's state is
        // only changed on the handler thread.
        Preconditions.checkState(Looper.myLooper() == GoogleApiClientConnecting.getClient(connecting).reporter.getLooper(),
                "onReportServiceBinding must be called on the GoogleApiClient handler thread");
        Lock lock = GoogleApiClientConnecting.getLock(connecting);
        lock.lock();
        try {
            // Only step 0 counts binding answers; a late callback after a later step or a reset
            // returns without touching the count.
            if (!GoogleApiClientConnecting.checkStepOf(connecting, 0)) {
                return;
            }
            if (!result.isSuccess()) {
                GoogleApiClientConnecting.recordConnectionResultOf(connecting, result, this.api, this.optional);
            }
            // The count drops for successes too, so every client's answer is needed for it to
            // reach the point where remote connections start.
            if (GoogleApiClientConnecting.decrementRemainingOf(connecting)) {
                GoogleApiClientConnecting.startRemoteConnectionsOf(connecting);
            }
        } finally {
            lock.unlock();
        }
    }
}
