package app.signin.internal;

import android.os.Looper;
import android.os.Message;

import shaded.google.android.gms.internal.base.BaseHandler;

public final class ClientHandler extends BaseHandler {
    public final ClientImpl client;

    public ClientHandler(ClientImpl client, Looper looper) {
        this.client = client;
        super(looper);
    }

    @Override
    public final void handleMessage(Message message) {
        // Message 1 retries connecting and 2 resumes connecting; no other id changes any state.
        switch (message.what) {
            case 1:
                ClientImpl.retryConnecting(this.client);
                return;
            case 2:
                ClientImpl.resumeConnecting(this.client);
                return;
            default:
                int i = message.what;
                // 31 is the builder's initial capacity: 20 characters of prefix plus up to 11 for
                // an int.
                StringBuilder sb = new StringBuilder(31);
                sb.append("Unknown message id: ");
                sb.append(i);
                sb.toString();
                return;
        }
    }
}
