package app.fragment.lifecycle;

/**
 * Callback triggered when a fragment starts.
 */
public final class StartCallback implements LifecycleHolder.LifecycleCallback {
    /**
     * This instance, invokes the start.
     */
    public final LifecycleHolder delegate;

    /**
     * Assign the delegate.
     */
    public StartCallback(LifecycleHolder delegate) {
        this.delegate = delegate;
    }

    /**
     * Start the delegate.
     */
    @Override
    public final void deliver(TaskPoster poster) {
        (LifecycleHolder.getFragment(this.delegate)).onStart();
    }

    /**
     * Return the constant for the state.
     */
    @Override
    public final int getState() {
        // State 4 sits between CreateViewCallback (2) and ResumeCallback (5).
        return 4;
    }
}
