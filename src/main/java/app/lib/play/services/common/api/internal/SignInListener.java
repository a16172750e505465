package app.lib.play.services.common.api.internal;

/**
 * Listener handed to ApiClient2.signIn, told when the client's sign-in has completed.
 */
public interface SignInListener {
    void onComplete();
}
