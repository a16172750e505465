package app.lifecycle.internal;

/** Runs a client state's suspension handling on the API manager's handler thread. */
public final class OnPersistentRemoteServiceDisconnectedRunnable implements Runnable {
    public final ApiConnectionManager.ClientState<?> state;

    public OnPersistentRemoteServiceDisconnectedRunnable(ApiConnectionManager.ClientState<?> state) {
        this.state = state;
    }

    @Override
    public final void run() {
        ApiConnectionManager.ClientState.onSuspendedStatic(this.state);
    }
}
