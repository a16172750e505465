/*
 * Holds a RemoteCallHandler, an integer index and an ApiClient together; the constructor sets them
 * once and they are exposed as public final fields.
 */
package app.lifecycle.internal;

import app.signin.internal.RemoteCallHandler;

import api.client.internal.ApiClient;

public final class ClientRegistration {

    public final RemoteCallHandler key;
    public final int clientIndex;
    public final ApiClient<?> client;

    public ClientRegistration(RemoteCallHandler handler, int index, ApiClient<?> client) {
        key = handler;
        clientIndex = index;
        this.client = client;
    }

}
