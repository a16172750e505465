/*
 * Queued task that, when run, tells its ConnectionCallbacksImpl listener the connection was
 * suspended; the client goes to ConnectionTask2.
 */
package app.lifecycle.internal;

public final class ConnectionSuspendTask extends ConnectionTask2 {

    public final ConnectionCallbacksImpl listener;

    public ConnectionSuspendTask(ConnectionCallbacksImpl listener, ConnectionClient client) {
        super(client);
        this.listener = listener;
    }

    @Override
    public final void runTask() {
        // Reports the suspension with cause 1
        this.listener.onConnectionSuspended(1);
    }
}
