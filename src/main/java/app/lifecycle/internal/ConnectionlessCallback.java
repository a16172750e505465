/*
 * Completes a connect started by ConnectionlessApiClient. It turns the outcome of the key-status
 * task into per-key ConnectionResults, picks a failure if there is one, and then either replays
 * the queued calls or reports the failure to the listener. All of this runs under the client's
 * lock and ends by waking threads that are blocked waiting for the connection.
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

/**
 * Completion listener for ConnectionlessApiClient.connect(). It records the connection result
 * of every client and, once connected, runs the pending API calls.
 */
public final class ConnectionlessCallback implements OnCompleteListener<Map<ApiKey<?>, String>> {

  /** The client whose connection results are updated. */
  public final ConnectionlessApiClient client;

  /** Constructs a ConnectionlessCallback for the given client. */
  public ConnectionlessCallback(ConnectionlessApiClient connectionlessApiClient) {
    this.client = connectionlessApiClient;
  }

  @Override
  public final void onComplete(@NonNull Task<Map<ApiKey<?>, String>> task) {
    // The lock is held for the whole update so that isConnected and isConnecting never see
    // half-written results.
    ConnectionlessApiClient.getLock(client).lock();
    try {
      // A completion that arrives after disconnect, or after a failed attempt cleared the request,
      // is dropped.
      if (!ConnectionlessApiClient.isConnectRequested(client)) {
        return;
      }

      if (task.isSuccessful()) {
        // all connects were successful
        ConnectionlessApiClient.setConnectionResults(client,
            new ArrayMap<>(ConnectionlessApiClient.getClientsByKey(client).size()));
        for (CompositeClientBuilder<?> compositeClient :
            (Collection<CompositeClientBuilder<?>>) ConnectionlessApiClient.getClientsByKey(client).values()) {
          ConnectionlessApiClient.getConnectionResults(client)
              .put(compositeClient.getApiKey(), ConnectionResult.RESULT_SUCCESS);
        }
      } else if (task.getException() instanceof AvailabilityException) {
        AvailabilityException availabilityException = (AvailabilityException) task.getException();
        // Otherwise, first, determine the results
        if (ConnectionlessApiClient.isSignInRequired(client)) {
          ConnectionlessApiClient.setConnectionResults(client,
              new ArrayMap<>(ConnectionlessApiClient.getClientsByKey(client).size()));
          // Results accepted by canResolveClient are replaced by error code 16.
          for (CompositeClientBuilder child :
              (Collection<CompositeClientBuilder>) ConnectionlessApiClient.getClientsByKey(client).values()) {
            ApiKey<?> key = child.getApiKey();
            ConnectionResult result = availabilityException.getConnectionResult(child);
            // Failures that canResolve accepts are stored as code 16 instead of the original
            // result.
            if (ConnectionlessApiClient.canResolveClient(client, child, result)) {
              ConnectionlessApiClient.getConnectionResults(client).put(key, new ConnectionResult(16));
            } else {
              ConnectionlessApiClient.getConnectionResults(client).put(key, result);
            }
          }
        } else {
          // Otherwise the map returned by zaj() becomes connectionResults unchanged.
          ConnectionlessApiClient.setConnectionResults(client, availabilityException.zaj());
        }
        // Finally, determine the best failure
        ConnectionlessApiClient.setConnectionFailure(client, ConnectionlessApiClient.findBestFailure(client));
      } else {
        // Unexpected exception occurred
        Log.e("ConnectionlessGAC", "Unexpected availability exception",
            task.getException());
        // No results are available
        ConnectionlessApiClient.setConnectionResults(client, new ArrayMap<>());
        ConnectionlessApiClient.setConnectionFailure(client,
            new ConnectionResult(ConnectionResult.INTERNAL_ERROR));
      }
      // Sign-out markings overwrite the computed results, so the best failure is chosen again. A
      // sign-in client marked SIGN_IN_REQUIRED makes the whole connect fail.
      if (ConnectionlessApiClient.getFailureResults(client) != null) {
        // Results recorded by resetState() override the computed values.
        ConnectionlessApiClient.getConnectionResults(client)
            .putAll(ConnectionlessApiClient.getFailureResults(client));
        ConnectionlessApiClient.setConnectionFailure(client, ConnectionlessApiClient.findBestFailure(client));
      }

      // Scopes are computed before the queue is drained, because drainQueue ends by notifying the
      // listener that the connection succeeded.
      if (ConnectionlessApiClient.getConnectionFailure(client) == null) {
        // Success!
        ConnectionlessApiClient.updateScopes(client);
        ConnectionlessApiClient.drainPendingCalls(client);
      } else {
        // We failed to connect, so don't run the pending calls
        ConnectionlessApiClient.clearConnectRequested(client, false);
        ConnectionlessApiClient.getListener(client)
            .onConnectionFailed(ConnectionlessApiClient.getConnectionFailure(client));
      }
      // Wakes blockingConnect and awaitConnection so they can read the final state.
      ConnectionlessApiClient.getCondition(client).signalAll();
    } finally {
      ConnectionlessApiClient.getLock(client).unlock();
    }
  }

  /**
   * The second argument is ignored and only selects this constructor, which
   * ConnectionlessApiClient.connect uses.
   */
  public ConnectionlessCallback(ConnectionlessApiClient connectionlessApiClient, ConnectionlessStub stub) {
    this(connectionlessApiClient);
  }
}
