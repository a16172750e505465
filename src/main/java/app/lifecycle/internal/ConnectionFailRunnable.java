/*
 * Posted by SignInCoordinator.connect when there are no scopes; when run, it reports
 * ConnectionResult code 4 to the coordinator's callbacks.
 */
package app.lifecycle.internal;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionFailRunnable implements Runnable {
  public final SignInCoordinator coordinator;

  public ConnectionFailRunnable(SignInCoordinator coordinator) {
    this.coordinator = coordinator;
  }

  @Override
  public final void run() {
    SignInCoordinator.getCallbacks(coordinator).onError(new ConnectionResult(4));
  }
}
