package app.fragment.lifecycle;

import android.app.Activity;
import android.os.Bundle;

/**
 * Callback that passes an activity and two bundles to the delegate.
 */
public final class CreateCallback implements LifecycleHolder.LifecycleCallback {
    /**
     * This instance, delivers invocation to the fragment.
     */
    public final LifecycleHolder delegate;
    /**
     * Parameter of the enqueued callback.
     */
    public final Activity activity;
    /**
     * Parameter of the enqueued callback.
     */
    public final Bundle savedState;
    /**
     * Parameter of the enqueued callback.
     */
    public final Bundle persistentState;

    /**
     * Initialize the needed parameters.
     */
    public CreateCallback(LifecycleHolder delegate, Activity activity, Bundle savedState,
                          Bundle persistentState) {
        // The bundles are stored by reference and may be null. A change made to either bundle
        // before delivery is seen by onCreate.
        this.delegate = delegate;
        this.activity = activity;
        this.savedState = savedState;
        this.persistentState = persistentState;
    }

    /**
     * Pass the stored parameters to the delegate.
     */
    @Override
    public final void deliver(TaskPoster poster) {
        (LifecycleHolder.getFragment(this.delegate)).onCreate(
                this.activity,
                this.savedState,
                this.persistentState);
    }

    /**
     * Return the constant for the state.
     */
    @Override
    public final int getState() {
        // 0 is the lowest state among these callbacks (OnCreate 1, CreateView 2, Start 4, Resume
        // 5), matching the order in which the lifecycle calls them.
        return 0;
    }
}
