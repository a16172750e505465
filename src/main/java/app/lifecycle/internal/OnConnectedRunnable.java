package app.lifecycle.internal;

/** Runs a client state's connected handling on the API manager's handler thread. */
public final class OnConnectedRunnable implements Runnable {
    public final ApiConnectionManager.ClientState<?> state;

    public OnConnectedRunnable(ApiConnectionManager.ClientState<?> state) {
        this.state = state;
    }

    @Override
    public final void run() {
        ApiConnectionManager.ClientState.onConnectedStatic(this.state);
    }
}
