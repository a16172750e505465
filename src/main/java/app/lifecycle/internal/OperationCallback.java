package app.lifecycle.internal;

import android.os.RemoteException;

import androidx.annotation.Nullable;

import api.client.internal.Api;
import app.tasks.TaskCompletionSource;

import com.google.android.gms.common.Feature;

/**
 * A remote call whose result completes a Task: ApiClient runs it on the client once connected.
 */
public abstract class OperationCallback<A extends Api.AnyClient, TResult> {
    @Nullable
    public final Feature[] requiredFeatures;
    public final boolean autoResolveMissingFeatures;
    @Nullable
    public final Object listener;

    public OperationCallback(@Nullable Feature[] requiredFeatures, boolean autoResolveMissingFeatures, @Nullable Object listener) {
        this.requiredFeatures = requiredFeatures;
        this.autoResolveMissingFeatures = autoResolveMissingFeatures;
        this.listener = listener;
    }

    /** Makes the remote call; the source is completed by the service's answer. */
    public abstract void executeRemote(A client, TaskCompletionSource<TResult> source) throws RemoteException;

    public final void execute(A client, TaskCompletionSource<TResult> source) throws RemoteException {
        executeRemote(client, source);
    }

    @Nullable
    public Feature[] getRequiredFeatures() {
        return this.requiredFeatures;
    }

    public boolean shouldExecute() {
        return this.autoResolveMissingFeatures;
    }
}
