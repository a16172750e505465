/*
 * Connection task that hands a sign-in response to the connecting client's response handler when
 * run. The callbacks argument is not kept, and the state goes to the superclass.
 */
package app.signin.internal;

import app.lifecycle.internal.ConnectionClient;
import app.lifecycle.internal.ConnectionTask2;
import app.lifecycle.internal.GoogleApiClientConnecting;
import app.lifecycle.internal.SignInResultCallback;

import com.google.android.gms.signin.internal.zaj;

public final class SignInResponseTask extends ConnectionTask2 {
    public final GoogleApiClientConnecting client;
    public final zaj response;

    public SignInResponseTask(SignInResultCallback callbacks, ConnectionClient state, GoogleApiClientConnecting client, zaj response) {
        super(state);
        this.client = client;
        this.response = response;
    }

    @Override
    public final void runTask() {
        // The response is the zaj object captured at construction and is processed only when the
        // task runs.
        GoogleApiClientConnecting.handleSignInResponseOf(this.client, this.response);
    }
}
