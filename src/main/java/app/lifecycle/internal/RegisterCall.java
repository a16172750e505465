/*
 * Task-based call that registers a listener on the connected client and records the
 * register/unregister pair, so UnregisterCall can find and undo it later. Its feature and
 * shouldExecute checks are decided by the register method. Its task is completed through the
 * shared completion source.
 */
package app.lifecycle.internal;

import app.signin.internal.PendingResultRegistry;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;

import api.client.internal.Api;
import app.tasks.TaskCompletionSource;

public final class RegisterCall extends TaskApiCall<Void> {
    public final ResultCallback<Api.AnyClient, ?> registerMethod;
    public final ErrorCallback<Api.AnyClient, ?> unregisterMethod;

    public RegisterCall(RegistrationPair registrationPair, TaskCompletionSource<Void> taskCompletionSource) {
        // Passes 3 to the superclass; UnregisterCall passes 4.
        super(3, taskCompletionSource);
        this.registerMethod = registrationPair.listenerRegistration;
        this.unregisterMethod = registrationPair.unregisterRegistration;
    }

    @Override // app.lifecycle.internal.TaskApiCall
    public final void doExecute2(ApiConnectionManager.ClientState<?> clientRequest) throws RemoteException {
        // The register method receives the completion source and completes it; this call never
        // sets a result itself.
        this.registerMethod.register(clientRequest.getClient(), this.completionSource);
        // Only keyed registrations are recorded. Without a key there is no entry for
        // UnregisterCall to look up.
        if (this.registerMethod.getKey() != null) {
            clientRequest.getRegistrations().put(this.registerMethod.getKey(), new RegistrationPair(this.registerMethod, this.unregisterMethod));
        }
    }

    @Override
    @Nullable
    public final Feature[] getRequiredFeatures(ApiConnectionManager.ClientState<?> clientRequest) {
        return this.registerMethod.getRequiredFeatures();
    }

    @Override
    public final boolean shouldExecute(ApiConnectionManager.ClientState<?> clientRequest) {
        return this.registerMethod.shouldExecute();
    }

    @Override // app.lifecycle.internal.TaskApiCall
    public final void setPending(@NonNull PendingResultRegistry pendingResultRegistry, boolean z) {
    }
}
