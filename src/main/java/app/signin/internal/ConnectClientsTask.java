package app.signin.internal;

import app.lifecycle.internal.GoogleApiClientConnecting;

import com.google.android.gms.signin.internal.zaj;

/**
 * Sign-in callbacks of a connecting client: the resolved account is handed back to the client on
 * its own thread, through the connection controller.
 */
public final class ConnectClientsTask extends SignInCallbacksAdapter {
    public final GoogleApiClientConnecting client;

    public ConnectClientsTask(GoogleApiClientConnecting client) {
        this.client = client;
    }

    @Override
    public final void onAccountResolved(zaj response) {
        GoogleApiClientConnecting.getClient(this.client)
                .sendTaskMessage(new SignInResponseTask(this, this.client, this.client, response));
    }
}
