/*
 * Carries a zaj response from the binder thread onto the coordinator's handler; running it passes
 * the response to the coordinator's private handleSignInResponse.
 */
package app.lifecycle.internal;

import com.google.android.gms.signin.internal.zaj;

public final class SignInResponseRunnable implements Runnable {
  public final SignInCoordinator coordinator;
  public final zaj response;

  public SignInResponseRunnable(SignInCoordinator coordinator, zaj response) {
    this.coordinator = coordinator;
    this.response = response;
  }

  @Override
  public final void run() { SignInCoordinator.deliverSignInResponse(coordinator, response); }
}
