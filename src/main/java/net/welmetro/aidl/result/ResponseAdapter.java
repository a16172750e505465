/*
 * Binder-side wrapper for a request Future: cancel, isCancelled and isDone pass straight through.
 * getResponse waits up to the given milliseconds and returns a NetworkResponse result when there
 * is one.
 */
package net.welmetro.aidl.result;

import android.os.RemoteException;

import anet.aidl.ParcelableFuture;
import anet.channel.util.ALog;

import anetwork.channel.aidl.NetworkResponse;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Binder side of a request's {@link Future}.
 */
public class ResponseAdapter extends ParcelableFuture.Stub {

    private final Future future;

    public ResponseAdapter(Future future) {
        this.future = future;
    }

    @Override
    public boolean cancel(boolean z) throws RemoteException {
        return future.cancel(z);
    }

    @Override
    public boolean isCancelled() throws RemoteException {
        return future.isCancelled();
    }

    @Override
    public boolean isDone() throws RemoteException {
        return future.isDone();
    }

    /**
     * Null when the future gives no response (the delegate's futures only cancel: the response
     * comes through the callback).
     */
    @Override
    public NetworkResponse getResponse(long timeoutMills) throws RemoteException {
        try {
            Object response = future.get(timeoutMills, TimeUnit.MILLISECONDS);
            // A result of another type gives null as well.
            return response instanceof NetworkResponse ? (NetworkResponse) response : null;
        } catch (Exception e) {
            ALog.e("anet.ResponseAdapter", "get response failed", null, e);
            return null;
        }
    }
}
