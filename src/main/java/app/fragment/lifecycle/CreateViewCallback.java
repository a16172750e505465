package app.fragment.lifecycle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Callback invoked when a fragment needs to create its view.
 */
public final class CreateViewCallback implements LifecycleHolder.LifecycleCallback {
    /**
     * This instance, creates the view.
     */
    public final LifecycleHolder delegate;
    /**
     * Container of the enqueued object.
     */
    public final FrameLayout container;
    /**
     * Parameter of the callback.
     */
    public final LayoutInflater inflater;
    /**
     * Parameter of the callback.
     */
    public final ViewGroup parent;
    /**
     * Parameter of the callback.
     */
    public final Bundle savedState;

    /**
     * Assign the needed values.
     */
    public CreateViewCallback(LifecycleHolder delegate, FrameLayout container,
                              LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        this.delegate = delegate;
        this.container = container;
        this.inflater = inflater;
        this.parent = parent;
        this.savedState = savedState;
    }

    /**
     * Create the view with the given parameters.
     */
    @Override
    public final void deliver(TaskPoster poster) {
        // Old views are removed first, so repeated deliveries leave exactly one view in the
        // container instead of stacking them.
        this.container.removeAllViews();
        // The created view goes into container, not into parent, which is only handed to
        // onCreateView. addView throws if the returned view already has a parent.
        this.container.addView( (LifecycleHolder.getFragment(this.delegate)).onCreateView(this.inflater,
                this.parent, this.savedState));
    }

    /**
     * Return the constant for the state.
     */
    @Override
    public final int getState() {
        // State 2 follows OnCreateCallback (1) and precedes StartCallback (4).
        return 2;
    }
}
