/*
 * Declares the sign-in client contract: a callback setter, sign-in with an account accessor and a
 * flag, connect, and sign-out.
 */
package app.signin;

import api.client.internal.Api;
import app.common.rpc.AccountAccessor;
import app.signin.internal.SignInCallbacks;

public interface SignInClient extends Api.GmsClient {
    void setSignInCallback(SignInCallbacks signInCallbacks);

    void performSignIn(AccountAccessor accountAccessor, boolean flag);

    void connect();

    void signOut();
}
