package app.lifecycle.internal;

import api.client.internal.ApiClient;
import app.signin.internal.RemoteCallHandler;

/**
 * A call on its way to the API manager's handler, stamped with the session counter it was
 * submitted under and the client it runs on.
 */
public final class MessageWrapper {
    public final RemoteCallHandler callback;
    public final int sessionCounter;
    public final ApiClient<?> client;

    public MessageWrapper(RemoteCallHandler callback, int sessionCounter, ApiClient<?> client) {
        this.callback = callback;
        this.sessionCounter = sessionCounter;
        this.client = client;
    }
}
