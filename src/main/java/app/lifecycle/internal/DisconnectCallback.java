/*
 * Turns a client's completion notice into a disconnect: onComplete posts a DisconnectRunnable to
 * the shared manager's handler, so the disconnect runs on that handler's thread.
 */
package app.lifecycle.internal;

import app.common.rpc.BaseClient;

public final class DisconnectCallback implements BaseClient.CompletionListener {

    public final ApiConnectionManager.ClientState state;

    public DisconnectCallback(final ApiConnectionManager.ClientState state) {
        this.state = state;
    }

    @Override
    public final void onComplete() {
        ApiConnectionManager.getHandler(ApiConnectionManager.getInstance()).post(new DisconnectRunnable(this));
    }
}
