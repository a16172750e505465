/*
 * Declares the operations a connection client offers: connecting and disconnecting, reacting to
 * connected, connecting and suspended events, running API method calls through two entry points,
 * and reporting a ConnectionResult per Api.
 */
package app.lifecycle.internal;

import android.os.Bundle;

import api.client.internal.Api;
import api.client.internal.ApiResult;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionClient
{
    void connect();
    
    boolean disconnect();
    
    void onConnected(final Bundle p0);
    
    void onConnecting();
    
     <A extends Api.AnyClient, R extends ApiResult, T extends PendingApiCall.ApiMethodImpl<R, A>> T execute2(final T p0);
    
     <A extends Api.AnyClient, T extends PendingApiCall.ApiMethodImpl<? extends ApiResult, A>> T submit2(final T p0);
    
    void onConnectionSuspended(final int p0);
    
    void reportConnectionResult(final ConnectionResult p0, final Api<?> p1, final boolean p2);
}
