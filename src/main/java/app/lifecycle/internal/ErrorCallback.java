package app.lifecycle.internal;

import android.os.RemoteException;

import androidx.annotation.NonNull;

import api.client.internal.Api;
import app.tasks.TaskCompletionSource;

/**
 * The unregister half of a listener registration: removes the listener with the given key from the
 * client's service.
 */
public abstract class ErrorCallback<A extends Api.AnyClient, L> {
    public final ListenerHolder.ListenerKey<L> listenerKey;

    public ErrorCallback(@NonNull ListenerHolder.ListenerKey<L> listenerKey) {
        this.listenerKey = listenerKey;
    }

    /** Makes the remote unregistration call; the source tells whether a listener was removed. */
    public abstract void executeRemote(A client, TaskCompletionSource<Boolean> source) throws RemoteException;

    public final void unregister(A client, TaskCompletionSource<Boolean> source) throws RemoteException {
        executeRemote(client, source);
    }

    @NonNull
    public ListenerHolder.ListenerKey<L> getListenerKey() {
        return this.listenerKey;
    }
}
