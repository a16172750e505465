/*
 * Adapts the client's connection callbacks to a ConnectionFailureListener2 supplied later through
 * setDelegate. Each callback first checks that a delegate is attached and then forwards to it, so
 * setDelegate must be called before the client connects.
 */
package app.lifecycle.internal;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

import api.client.internal.Api;
import api.client.internal.ApiClient2;
import app.common.rpc.Preconditions;

/**
 * Receives callbacks for connection or suspension of the client and failure of
 * the client to connect, and passes them on to the attached delegate.
 */
public final class ConnectionCallbacksImpl2 implements ApiClient2.ConnectionCallbacks, ApiClient2.ConnectionFailedListener {
    public final Api<?> client;
    public final boolean autoManage;
    public ConnectionFailureListener2 delegate;

    public ConnectionCallbacksImpl2(final Api<?> client, final boolean autoManage) {
        this.client = client;
        this.autoManage = autoManage;
    }

    /**
     * If delegate is still null, Preconditions.checkNotNull throws with this message, so an early
     * callback fails before any call on the delegate is made.
     */
    private final void checkAttached() {
        Preconditions.checkNotNull(delegate,
            "Callbacks must be attached to a ClientConnectionHelper instance before connecting the client.");
    }

    public final void setDelegate(final ConnectionFailureListener2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onConnected(@Nullable final Bundle bundle) {
        checkAttached();
        delegate.onConnected(bundle);
    }

    @Override
    public final void onConnectionFailed(@NonNull final ConnectionResult connectionResult) {
        checkAttached();
        // Unlike the other two callbacks, a failure also passes the client and autoManage fixed at
        // construction, which tell the delegate which API failed and how it was set up.
        delegate.onConnectionResult(connectionResult, this.client, this.autoManage);
    }

    @Override
    public final void onConnectionSuspended(final int cause) {
        checkAttached();
        delegate.onConnectionSuspended(cause);
    }
}
