/*
 * Runnable that, when run, passes its client state to ClientState.onSuspendedStatic, so that call
 * can be posted and run later.
 */
package app.lifecycle.internal;

public final class ResolvingRunnable implements Runnable {

    public final ApiConnectionManager.ClientState state;

    public ResolvingRunnable(final ApiConnectionManager.ClientState state) {
        this.state = state;
    }

    @Override
    public final void run() {
        ApiConnectionManager.ClientState.onSuspendedStatic(this.state);
    }
}
