package app.fragment.lifecycle;

import android.os.Bundle;

/**
 * Callback that delivers onCreate to the delegate.
 */
public final class OnCreateCallback implements LifecycleHolder.LifecycleCallback {
    /**
     * This instance, delivers invocation to the fragment.
     */
    public final LifecycleHolder delegate;
    /**
     * Parameter of the callback.
     */
    public final Bundle savedState;

    /**
     * Initialize needed resources.
     */
    public OnCreateCallback(LifecycleHolder delegate, Bundle savedState) {
        // savedState may be null, as on a first creation. It is passed to onCreate unchanged.
        this.delegate = delegate;
        this.savedState = savedState;
    }

    /**
     * Deliver onCreate to the delegate.
     */
    @Override
    public final void deliver(TaskPoster poster) {
        (LifecycleHolder.getFragment(this.delegate)).onCreate(this.savedState);
    }

    /**
     * Return the constant for the state.
     */
    @Override
    public final int getState() {
        // State 1 places this after CreateCallback (0) and before CreateViewCallback (2).
        return 1;
    }
}
