/*
 * Task-based call that undoes a registration made by RegisterCall, looked up by ListenerKey in the
 * client's registration map. If the key is present, the entry is removed, its unregister method
 * runs with the completion source, and the listener registration is cleared. If the key is absent,
 * the task completes with false.
 */
package app.lifecycle.internal;

import app.signin.internal.PendingResultRegistry;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;

import app.tasks.TaskCompletionSource;

public final class UnregisterCall extends TaskApiCall<Boolean> {
    public final ListenerHolder.ListenerKey<?> key;

    public UnregisterCall(ListenerHolder.ListenerKey<?> listenerKey, TaskCompletionSource<Boolean> taskCompletionSource) {
        super(4, taskCompletionSource);
        this.key = listenerKey;
    }

    @Override // app.lifecycle.internal.TaskApiCall
    public final void doExecute2(ApiConnectionManager.ClientState<?> clientRequest) throws RemoteException {
        // The entry is removed before unregister runs, so a second UnregisterCall with the same
        // key finds nothing and yields false.
        RegistrationPair remove = clientRequest.getRegistrations().remove(this.key);
        if (remove != null) {
            remove.unregisterRegistration.unregister(clientRequest.getClient(), this.completionSource);
            remove.listenerRegistration.clear();
            return;
        }
        // The task is completed here only in the absent case; otherwise the unregister method
        // completes it.
        this.completionSource.trySetResult(false);
    }

    @Override
    @Nullable
    public final Feature[] getRequiredFeatures(ApiConnectionManager.ClientState<?> clientRequest) {
        RegistrationPair registrationPair = clientRequest.getRegistrations().get(this.key);
        // An unknown key has no registration whose feature needs could be reported.
        if (registrationPair == null) {
            return null;
        }
        return registrationPair.listenerRegistration.getRequiredFeatures();
    }

    @Override
    public final boolean shouldExecute(ApiConnectionManager.ClientState<?> clientRequest) {
        RegistrationPair registrationPair = clientRequest.getRegistrations().get(this.key);
        // False for an unknown key, and also when the stored listener registration says it should
        // not run.
        return registrationPair != null && registrationPair.listenerRegistration.shouldExecute();
    }

    @Override // app.lifecycle.internal.TaskApiCall
    public final void setPending(@NonNull PendingResultRegistry pendingResultRegistry, boolean z) {
    }
}
