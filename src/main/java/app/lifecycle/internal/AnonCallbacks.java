/*
 * Handles connection callbacks for the anonymous side of a CompositeClient and writes each outcome
 * into that client's shared state. Every callback holds the client's lock for its whole body and
 * releases it in finally, so a throwing call cannot leave the lock held. Success and failure both
 * record the anonymous result before calling checkCompletion, so that check sees the newest
 * result.
 */
package app.lifecycle.internal;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

public final class AnonCallbacks implements ConnectionCallbacks {

  public final CompositeClient client;

  public AnonCallbacks(CompositeClient client) {
    this.client = client;
  }

  @Override
  public final void onConnected(@Nullable Bundle bundle) {
    CompositeClient.getLock(client).lock();
    try {
      // The bundle is appended before the result is set, so the completion check below already
      // sees it.
      CompositeClient.appendBundle(client, bundle);
      CompositeClient.setAnonResult(client, ConnectionResult.RESULT_SUCCESS);
      CompositeClient.checkCompletion(client);
    } finally {
      CompositeClient.getLock(client).unlock();
    }
  }

  @Override
  public final void onConnectionFailed(@NonNull ConnectionResult result) {
    CompositeClient.getLock(client).lock();
    try {
      CompositeClient.setAnonResult(client, result);
      CompositeClient.checkCompletion(client);
    } finally {
      CompositeClient.getLock(client).unlock();
    }
  }

  @Override
  public final void onConnectionLost(int cause, boolean stopped) {
    CompositeClient.getLock(client).lock();
    try {
      // Only when no auth suspension is pending and an auth result exists and succeeded does the
      // loss go to the auth client; otherwise the pending flag is cleared and the client
      // dispatches the suspension itself.
      if (!CompositeClient.isAuthPending(client)
          && CompositeClient.getAuthResult(client) != null
          && CompositeClient.getAuthResult(client).isSuccess()) {
        CompositeClient.setAuthPending(client, true);
        CompositeClient.getAuthClient(client).onConnectionSuspended(cause);
      } else {
        CompositeClient.setAuthPending(client, false);
        CompositeClient.suspendDispatch(client, cause, stopped);
      }
    } finally {
      CompositeClient.getLock(client).unlock();
    }
  }

  // Overload that ignores its access marker.
  public AnonCallbacks(CompositeClient client, CallbacksAccessMarker marker) {
    this(client);
  }
}
