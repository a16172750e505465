/*
 * Looper-bound handler that routes two message ids to static connection steps on the wrapped
 * client. Id 1 retries connecting and id 2 resumes connecting, both on the looper passed to the
 * constructor.
 */
package app.signin.internal;

import android.os.Looper;
import android.os.Message;

import app.drawable.layer.CallbackHandler;
import app.lifecycle.internal.ClientCallbacks;

public final class ClientHandler extends CallbackHandler {
    public final ClientCallbacks client;

    public ClientHandler(ClientCallbacks client, Looper looper) {
        super(looper);
        this.client = client;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                ClientCallbacks.retryConnecting(this.client);
                return;
            case 2:
                ClientCallbacks.resumeConnecting(this.client);
                return;
            default:
                // Any other id changes nothing on the client and returns without error.
                int i = message.what;
                StringBuilder sb = new StringBuilder(31);
                sb.append("Unknown message id: ");
                sb.append(i);
                sb.toString();
                return;
        }
    }
}
