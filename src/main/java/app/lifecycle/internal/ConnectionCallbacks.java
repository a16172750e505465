/*
 * Receives connection outcomes: connected with a bundle, a failure result, or a lost connection
 * with a code and a flag.
 */
package app.lifecycle.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionCallbacks
{
    void onConnected(final Bundle p0);
    
    void onConnectionFailed(final ConnectionResult p0);
    
    void onConnectionLost(final int p0, final boolean p1);
}
