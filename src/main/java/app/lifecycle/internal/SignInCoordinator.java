/*
 * Runs one sign-in attempt at a time for a set of client settings. connect drops any earlier
 * client and builds a new one through the client factory on the handler's looper, with this object
 * as both connection and failure listener. It then connects the client or, if there are no scopes,
 * posts a ConnectionFailRunnable. After onConnected the coordinator registers as the client's
 * sign-in callback. onAccountResolved arrives on a binder thread and is posted back to the
 * handler, where handleSignInResponse reports success or an error to the SignInCallbacks and
 * disconnects the client.
 */
package app.lifecycle.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.BinderThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import api.client.internal.Api;
import api.client.internal.ApiClient2;
import app.common.rpc.ClientSettings;
import app.common.rpc.Preconditions;
import app.signin.SignInApi;
import app.signin.SignInClient;
import app.signin.SignInOptions;
import app.signin.internal.SignInCallbacksAdapter;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.signin.internal.zaj;

import java.util.Set;

/**
 * Connects a sign-in client for the given client settings and reports the sign-in result to
 * {@link SignInCallbacks} on the handler's thread.
 */
public final class SignInCoordinator extends SignInCallbacksAdapter
    implements ApiClient2.ConnectionCallbacks, ApiClient2.ConnectionFailedListener {
  /**
   * Static and non-final; the three-argument constructor reads it at construction time.
   */
  public static Api.ClientBuilder<? extends SignInClient, SignInOptions> DEFAULT_CLIENT_BUILDER =
      SignInApi.clientBuilder;

  public final Context context;
  public final Handler handler;
  public final Api.ClientBuilder<? extends SignInClient, SignInOptions> clientFactory;

  public ClientSettings clientSettings;
  public SignInClient client;
  public SignInCallbacks callbacks;
  public Set<Scope> scopes;

  @WorkerThread
  public SignInCoordinator(Context context, Handler handler, @NonNull ClientSettings clientSettings) {
    this(context, handler, clientSettings, DEFAULT_CLIENT_BUILDER);
  }

  @WorkerThread
  public SignInCoordinator(
      Context context,
      Handler handler,
      @NonNull ClientSettings clientSettings,
      Api.ClientBuilder<? extends SignInClient, SignInOptions> clientFactory) {
    this.context = context;
    this.handler = handler;
    this.clientSettings = Preconditions.checkNotNull(clientSettings, "ClientSettings must not be null");
    // Scopes are read once here; null or empty scopes make connect report an error without
    // connecting.
    this.scopes = clientSettings.getScopes();
    this.clientFactory = clientFactory;
  }

  // Give the runnables of this package access to the callbacks and the private response handler.
  public static SignInCallbacks getCallbacks(SignInCoordinator coordinator) {
    return coordinator.callbacks;
  }

  /**
   * Lets SignInResponseRunnable reach the private handleSignInResponse.
   */
  public static void deliverSignInResponse(SignInCoordinator coordinator, zaj signInResponse) {
    coordinator.handleSignInResponse(signInResponse);
  }

  public void disconnect() {
    if (client != null) {
      client.disconnect();
    }
  }

  @WorkerThread
  public void connect(SignInCallbacks callbacks) {
    if (client != null) {
      client.disconnect();
    }

    // Ties the settings to this coordinator instance; identity hash codes are not guaranteed to be
    // unique.
    clientSettings.setSessionId(System.identityHashCode(this));
    client =
        clientFactory.buildClient(
            context,
            handler.getLooper(),
            clientSettings,
            clientSettings.getSignInOptions(),
            this,
            this);

    // The posted ConnectionFailRunnable and the client callbacks both read this field, so it has
    // to be set before either path can run.
    this.callbacks = callbacks;

    if (scopes == null || scopes.isEmpty()) {
      // Posting delivers the error on the handler's thread after connect returns, instead of
      // calling onError from inside connect.
      handler.post(new ConnectionFailRunnable(this));
    } else {
      client.connect();
    }
  }

  public SignInClient getClient() { return client; }

  @Override
  @WorkerThread
  public void onConnected(@Nullable Bundle bundle) {
    client.setSignInCallback(this);
  }

  @Override
  @WorkerThread
  public void onConnectionFailed(@NonNull ConnectionResult result) {
    // Only forwards the result; the client is not disconnected here.
    callbacks.onError(result);
  }

  @Override
  @WorkerThread
  public void onConnectionSuspended(int reason) {
    client.disconnect();
  }

  @Override
  @BinderThread
  public void onAccountResolved(zaj signInResponse) {
    // Binder-thread callback; posting moves handleSignInResponse onto the handler's thread, where
    // the other callbacks run.
    handler.post(new SignInResponseRunnable(this, signInResponse));
  }

  @WorkerThread
  private void handleSignInResponse(zaj signInResponse) {
    ConnectionResult connectionResult = signInResponse.o000oOoO();
    // The outer result is tested first; the nested ResolveAccountResponse result is checked only
    // when Ooooooo() holds on the outer one.
    if (connectionResult.Ooooooo()) {
      ResolveAccountResponse resolveAccountResponse = signInResponse.OoooOOo();
      ConnectionResult signInConnectionResult = resolveAccountResponse.OoooOOo();
      if (!signInConnectionResult.Ooooooo()) {
        String resultString = String.valueOf(signInConnectionResult);
        // The new Exception attaches a stack trace to the log entry.
        Log.wtf(
            "SignInCoordinator",
            new StringBuilder(48 + String.valueOf(resultString).length())
                .append("Sign-in succeeded with resolve account failure: ")
                .append(resultString)
                .toString(), new Exception());
        callbacks.onError(signInConnectionResult);
        // Disconnects and returns early, so each path disconnects the client exactly once.
        client.disconnect();
        return;
      }
      // Reports the scopes read at construction, not anything taken from the response.
      callbacks.onSignInSuccess(resolveAccountResponse.o000oOoO(), scopes);
    } else {
      callbacks.onError(connectionResult);
    }

    client.disconnect();
  }
}
