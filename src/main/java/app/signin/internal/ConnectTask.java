/*
 * Runnable that cancels the Play services notification. It takes the context from the connecting
 * client at run time, not at construction.
 */
package app.signin.internal;

import app.availability.PlayServicesUtil;
import app.lifecycle.internal.GoogleApiClientConnecting;

public final class ConnectTask implements Runnable {
    public final GoogleApiClientConnecting client;

    public ConnectTask(GoogleApiClientConnecting client) {
        this.client = client;
    }

    @Override
    public final void run() {
        PlayServicesUtil.cancelGmsNotification(GoogleApiClientConnecting.getContext(client));
    }
}
