package app.signin.internal;

import com.google.android.gms.signin.internal.zaj;

public final class SignInResponseTask extends ConnectionTask2 {
    public final GoogleApiClientConnecting client;
    public final zaj response;

    public SignInResponseTask(ConnectClientsTask callbacks, ConnectionClient state, GoogleApiClientConnecting client, zaj response) {
        this.client = client;
        this.response = response;
        super(state);
    }

    /**
     * Passes the stored sign-in response back to the connecting client.
     */
    @Override
    public final void executeSignIn() {
        GoogleApiClientConnecting.handleSignInResponse(this.client, this.response);
    }
}
