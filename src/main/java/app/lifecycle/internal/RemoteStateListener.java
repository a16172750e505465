/*
 * Forwards each foreground-state change to the owning manager's handler as message what 1 carrying
 * the boxed flag, so it is handled on that handler's thread.
 */
package app.lifecycle.internal;

public final class RemoteStateListener implements ForegroundTracker.ForegroundListener {
    public final ApiConnectionManager owner;

    public RemoteStateListener(final ApiConnectionManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onForegroundStateChanged(final boolean b) {
        ApiConnectionManager.getHandler(this.owner).sendMessage(ApiConnectionManager.getHandler(this.owner).obtainMessage(1, Boolean.valueOf(b)));
    }
}
