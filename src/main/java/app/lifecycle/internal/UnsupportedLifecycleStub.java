/*
 * Implements ApiClient2 so that every overridden operation, from connect through listener
 * registration, throws UnsupportedOperationException carrying the message given at construction.
 * Because the class is not final, a subclass can override chosen methods with real behavior while
 * the rest keep throwing.
 */
package app.lifecycle.internal;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import api.client.internal.Api;
import api.client.internal.ApiClient2;
import api.client.internal.PendingResult;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

public class UnsupportedLifecycleStub extends ApiClient2
{
    /**
     * Shared text for every exception thrown here; a null message yields exceptions with no detail
     * text.
     */
    public final String message;
    
    public UnsupportedLifecycleStub(final String s) {
        this.message = s;
    }
    
    @Override
    public void connect() {
        // Throws on use rather than silently doing nothing, so misuse surfaces at the first call
        // instead of later.
        throw new UnsupportedOperationException(this.message);
    }
    
    @Override
    public ConnectionResult connectNow() {
        throw new UnsupportedOperationException(this.message);
    }
    
    @Override
    public PendingResult<Status> clearDefaultAccount() {
        throw new UnsupportedOperationException(this.message);
    }
    
    @Override
    public ConnectionResult blockingConnect(final long n, @NonNull final TimeUnit timeUnit) {
        throw new UnsupportedOperationException(this.message);
    }
    
    @Override
    public void disconnect() {
        throw new UnsupportedOperationException(this.message);
    }
    
    @Override
    public void dump(final String s, final FileDescriptor fileDescriptor, final PrintWriter printWriter, final String[] array) {
        // Even diagnostic dumping throws, so callers that dump client state must not pass this
        // object.
        throw new UnsupportedOperationException(this.message);
    }
    
    @NonNull
    @Override
    public ConnectionResult getConnectionResult(@NonNull final Api<?> api) {
        throw new UnsupportedOperationException(this.message);
    }
    
    @Override
    public boolean hasConnectionFailedListener(@NonNull final ConnectionFailedListener connectionFailedListener) {
        throw new UnsupportedOperationException(this.message);
    }
    
    @Override
    public boolean isConnected() {
        // State queries throw as well instead of returning false, so this object cannot be probed
        // to decide whether it is connected.
        throw new UnsupportedOperationException(this.message);
    }
    
    @Override
    public boolean isApiConnected(@NonNull final Api<?> api) {
        throw new UnsupportedOperationException(this.message);
    }
    
    @Override
    public boolean isConnecting() {
        throw new UnsupportedOperationException(this.message);
    }
    
    @Override
    public boolean hasConnectionCallbacks(@NonNull final ConnectionCallbacks connectionCallbacks) {
        throw new UnsupportedOperationException(this.message);
    }
    
    @Override
    public void signOut() {
        // signOut throws too, so code that signs out unconditionally fails here.
        throw new UnsupportedOperationException(this.message);
    }
    
    @Override
    public void unregisterConnectionFailedListener(@NonNull final ConnectionFailedListener connectionFailedListener) {
        throw new UnsupportedOperationException(this.message);
    }
    
    @Override
    public void unregisterConnectionCallbacks(@NonNull final ConnectionCallbacks connectionCallbacks) {
        throw new UnsupportedOperationException(this.message);
    }
    
    @Override
    public void stopAutoManage(@NonNull final FragmentActivity fragmentActivity) {
        throw new UnsupportedOperationException(this.message);
    }
    
    @Override
    public void registerConnectionCallbacks(@NonNull final ConnectionCallbacks connectionCallbacks) {
        // Registration and unregistration of callbacks and listeners all throw, so nothing is ever
        // attached to this object.
        throw new UnsupportedOperationException(this.message);
    }
    
    @Override
    public void registerConnectionFailedListener(@NonNull final ConnectionFailedListener connectionFailedListener) {
        throw new UnsupportedOperationException(this.message);
    }
}
