/*
 * Contract for driving a client connection: start, stop or wait for it, query status overall and
 * per API, and pass API calls on through execute or submit.
 */
package app.lifecycle.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

import api.client.internal.Api;
import api.client.internal.ApiResult;

/**
 * ConnectionController in this document implements it by handing each call to its current state
 * object.
 */
public interface ConnectionControl
{
    void onSignOut();
    
    /**
     * Waits at most the given time for connecting to end and returns the outcome.
     */
    ConnectionResult blockingConnect(final long p0, final TimeUnit p1);
    
    @Nullable
    ConnectionResult getConnectionResult(@NonNull final Api<?> p0);
    
    boolean checkCompatible(final CompletionCallback p0);
    
    <A extends Api.AnyClient, T extends PendingApiCall.ApiMethodImpl<? extends ApiResult, A>> T execute(@NonNull final T p0);
    
    <A extends Api.AnyClient, R extends ApiResult, T extends PendingApiCall.ApiMethodImpl<R, A>> T submit(@NonNull final T p0);
    
    void releaseIfConnected();
    
    ConnectionResult awaitConnection();
    
    void connect();
    
    void disconnect();
    
    void dump(final String p0, final FileDescriptor p1, final PrintWriter p2, final String[] p3);
    
    boolean isConnected();
    
    boolean isConnecting();
}
