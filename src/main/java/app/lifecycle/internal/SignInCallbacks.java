package app.lifecycle.internal;

import androidx.annotation.WorkerThread;

import app.common.rpc.AccountAccessor;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

/** Callbacks when the result of SignIn operation is available. */
@WorkerThread
public interface SignInCallbacks {
  /**
   * Notifies the clients of successful sign in.
   *
   * @param resolvedAccount the resolved account object.
   * @param grantedScopes granted scopes to the client.
   */
  void onSignInSuccess(AccountAccessor resolvedAccount, Set<Scope> grantedScopes);

  /**
   * Notifies the clients that connecting or signing in failed.
   *
   * @param result contains the error resolution information.
   */
  void onError(ConnectionResult result);
}
