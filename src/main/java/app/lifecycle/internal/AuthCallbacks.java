/*
 * Receives connection events for the sign-in side of a CompositeClient and feeds them back into
 * that host, each under the host's shared lock. Success and failure store the outcome as the
 * host's authResult and then call checkCompletion so the host can combine it with the anon side's
 * result; a lost connection instead flips the host's authPending flag.
 */
package app.lifecycle.internal;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

public final class AuthCallbacks implements ConnectionCallbacks {

    public final CompositeClient host;

    public AuthCallbacks(final CompositeClient lifecycle) {
        this.host = lifecycle;
    }

    @Override
    public void onConnected(@Nullable final Bundle bundle) {
        CompositeClient.getLock(this.host).lock();

        try {
            // Storing the shared success result makes the host's isSuccess check on the auth side
            // pass when checkCompletion runs right after.
            CompositeClient.setAuthResult(this.host, ConnectionResult.RESULT_SUCCESS);

            CompositeClient.checkCompletion(this.host);
        } finally {
            CompositeClient.getLock(this.host).unlock();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull final ConnectionResult connectionResult) {
        CompositeClient.getLock(this.host).lock();

        try {
            CompositeClient.setAuthResult(this.host, connectionResult);

            CompositeClient.checkCompletion(this.host);
        } finally {
            CompositeClient.getLock(this.host).unlock();
        }
    }

    @Override
    public void onConnectionLost(final int i, final boolean z) {
        CompositeClient.getLock(this.host).lock();

        try {
            // authPending works as a toggle: a loss while it is clear sets it and only suspends
            // the anon controller, while a loss while it is set clears it and reports the
            // suspension to the owner through suspendDispatch, which also drops both stored
            // results.
            if (CompositeClient.isAuthPending(this.host)) {
                CompositeClient.setAuthPending(this.host, false);
                CompositeClient.suspendDispatch(this.host, i, z);
            } else {
                CompositeClient.setAuthPending(this.host, true);

                CompositeClient.getAnonClient(this.host).onConnectionSuspended(i);
            }
        } finally {
            CompositeClient.getLock(this.host).unlock();
        }
    }

    public AuthCallbacks(final CompositeClient lifecycle, final LockedRunnable runnable) {
        this(lifecycle);
    }
}
