/*
 * Handles the completed availability check for the service clients of a ConnectionlessApiClient,
 * turning its outcome into a per-API map of ConnectionResults stored on the owner. All work runs
 * under the owner's lock, and if no connect was requested, only the callback fires. When the owner
 * is connected, the new results are merged into its connection results. If findBestFailure then
 * finds none, scopes are updated, pending calls drained and waiters on the owner's condition
 * woken. The CompletionCallback runs on each path that returns normally, and on cancellation.
 */
package app.lifecycle.internal;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.AvailabilityException;

import java.util.Collection;
import java.util.Map;

import app.tasks.OnCompleteListener;
import app.tasks.Task;

public final class DeviceCapabilities implements OnCompleteListener<Map<ApiKey<?>, String>> {
    public final ConnectionlessApiClient owner;
    public CompletionCallback callback;

    public DeviceCapabilities(final ConnectionlessApiClient owner, final CompletionCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onComplete(@NonNull final Task<Map<ApiKey<?>, String>> task)  {
        // The lock is released in finally, so an exception from any step, including the callback,
        // still unlocks.
        ConnectionlessApiClient.getLock(owner).lock();
        try {
            if (!ConnectionlessApiClient.isConnectRequested(owner)) {
                callback.onComplete();
                return;
            }

            // On success every service client's key maps to RESULT_SUCCESS, in a map presized to
            // the client count.
            if (task.isSuccessful()) {
                ConnectionlessApiClient.setFailureResults(owner, new ArrayMap<>(
                    ConnectionlessApiClient.getServiceClients(owner).size()));
                for (CompositeClientBuilder client : (Collection<CompositeClientBuilder>) ConnectionlessApiClient.getServiceClients(owner).values()) {
                    ConnectionlessApiClient.getFailureResults(owner).put(client.getApiKey(), ConnectionResult.RESULT_SUCCESS);
                }
            } else if (task.getException() instanceof AvailabilityException) {
                final AvailabilityException exception = (AvailabilityException) task.getException();

                if (ConnectionlessApiClient.isSignInRequired(owner)) {
                    ConnectionlessApiClient.setFailureResults(owner, new ArrayMap<ApiKey<?>, ConnectionResult>(
                        ConnectionlessApiClient.getServiceClients(owner).size()));
                    for (CompositeClientBuilder client : (Collection<CompositeClientBuilder>) ConnectionlessApiClient.getServiceClients(owner)
                        .values()) {
                        final ApiKey<?> key = client.getApiKey();
                        final ConnectionResult result = exception.getConnectionResult(client);

                        // A client that canResolveClient accepts for its result is recorded as
                        // ConnectionResult(16) instead of its own result. Other clients keep the
                        // result that the exception gave them.
                        if (ConnectionlessApiClient.canResolveClient(owner, client, result)) {
                            ConnectionlessApiClient.getFailureResults(owner).put(key,
                                new ConnectionResult(16));
                        } else {
                            ConnectionlessApiClient.getFailureResults(owner).put(key, result);
                        }
                    }
                } else {
                    // Without sign-in required, the map from the exception's zaj() becomes the
                    // failure results directly.
                    ConnectionlessApiClient.setFailureResults(owner, exception.zaj());
                }
            } else {
                Log.e("ConnectionlessGAC", "Unexpected availability exception", task.getException());
                // Any other failure is logged and leaves an empty failure map, so no API gets a
                // result from this check.
                ConnectionlessApiClient.setFailureResults(owner, new ArrayMap<>());
            }
            if (owner.isConnected()) {
                ConnectionlessApiClient.getConnectionResults(owner).putAll(ConnectionlessApiClient.getFailureResults(owner));
                if (ConnectionlessApiClient.findBestFailure(owner) == null) {
                    ConnectionlessApiClient.updateScopes(owner);
                    ConnectionlessApiClient.drainPendingCalls(owner);
                    ConnectionlessApiClient.getCondition(owner).signalAll();
                }
            }

            callback.onComplete();
        } finally {
            ConnectionlessApiClient.getLock(owner).unlock();
        }
    }

    public final void onCancelled() {
        this.callback.onComplete();
    }
}
