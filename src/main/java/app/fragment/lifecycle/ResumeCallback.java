package app.fragment.lifecycle;

/**
 * Callback invoked when a fragment is resumed.
 */
public final class ResumeCallback implements LifecycleHolder.LifecycleCallback {
    /**
     * This instance, performs the resuming.
     */
    public final LifecycleHolder delegate;

    /**
     * Assign the needed value to the member.
     */
    public ResumeCallback(LifecycleHolder delegate) {
        this.delegate = delegate;
    }

    /**
     * Resume the fragment.
     */
    @Override
    public final void deliver(TaskPoster poster) {
        (LifecycleHolder.getFragment(this.delegate)).onResume();
    }

    /**
     * Return the constant for the state.
     */
    @Override
    public final int getState() {
        // 5 is the highest state among these callbacks, so resume is the last lifecycle step
        // delivered.
        return 5;
    }
}
