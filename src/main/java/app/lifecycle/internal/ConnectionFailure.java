/*
 * Immutable pair of a non-null ConnectionResult and the int id of the client it belongs to.
 * getErrorCode returns that id, not the result's error code.
 */
package app.lifecycle.internal;

import com.google.android.gms.common.ConnectionResult;

import app.common.rpc.Preconditions;

public final class ConnectionFailure {

    public final ConnectionResult result;
    public final int clientId;

    public ConnectionFailure(ConnectionResult connectionResult, int i) {
        Preconditions.checkNotNull(connectionResult);
        this.result = connectionResult;
        this.clientId = i;
    }

    public final ConnectionResult getConnectionResult() {
        return this.result;
    }

    public final int getErrorCode() {
        return this.clientId;
    }
}
