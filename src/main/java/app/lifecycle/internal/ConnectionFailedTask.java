/*
 * Queued connection task whose only work is to report a failed ConnectionResult, built from code
 * 16 with no resolution intent, to the callback it was given.
 */
package app.lifecycle.internal;

import com.google.android.gms.common.ConnectionResult;

import javax.annotation.concurrent.GuardedBy;

import app.common.rpc.BaseClient;

public final class ConnectionFailedTask extends ConnectionTask2 {

    public final BaseClient.ConnectionFailedCallback listener;

    public ConnectionFailedTask(ConnectClientsTask connectClientsTask, ConnectionClient connectionClient, BaseClient.ConnectionFailedCallback connectionFailedCallback) {
        super(connectionClient);
        this.listener = connectionFailedCallback;
    }

    @Override
    @GuardedBy("mLock")
    public final void runTask() {
        // Runs with mLock held, as annotated, and builds a new result on every run.
        this.listener.onConnectionFailed(new ConnectionResult(16, null));
    }
}
