package app.lifecycle.internal;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api.client.internal.Api;
import app.tasks.TaskCompletionSource;

import com.google.android.gms.common.Feature;

/**
 * The register half of a listener registration: registers the listener held by the holder with the
 * client's service.
 */
public abstract class ResultCallback<A extends Api.AnyClient, L> {
    public final ListenerHolder<L> holder;
    @Nullable
    public final Feature[] requiredFeatures;
    public final boolean autoResolveMissingFeatures;

    public ResultCallback(@NonNull ListenerHolder<L> holder, @Nullable Feature[] requiredFeatures, boolean autoResolveMissingFeatures) {
        this.holder = holder;
        this.requiredFeatures = requiredFeatures;
        this.autoResolveMissingFeatures = autoResolveMissingFeatures;
    }

    /** Makes the remote registration call; the source is completed by the service's answer. */
    public abstract void executeRemote(A client, TaskCompletionSource<Void> source) throws RemoteException;

    public final void register(A client, TaskCompletionSource<Void> source) throws RemoteException {
        executeRemote(client, source);
    }

    /** The key of the held listener; null once the holder was cleared. */
    @Nullable
    public ListenerHolder.ListenerKey<L> getListenerKey() {
        return this.holder.getKey();
    }

    @Nullable
    public ListenerHolder.ListenerKey<L> getKey() {
        return getListenerKey();
    }

    @Nullable
    public Feature[] getRequiredFeatures() {
        return this.requiredFeatures;
    }

    /** Whether a client missing a required feature may still run the call, resolving it first. */
    public boolean shouldExecute() {
        return this.autoResolveMissingFeatures;
    }

    /** Drops the held listener, after it was unregistered. */
    public void clear() {
        this.holder.clear();
    }
}
