package app.drawable.layer;

import android.graphics.drawable.Drawable;

/**
 * The constant state of a {@link LayeredDrawable}.
 */
public final class LayerState extends Drawable.ConstantState {

    /** Changing configurations of the drawable. */
    public int changingConfigs;
    /** Changing configurations of all the children. */
    public int childChangingConfigs;

    /**
     * A null copy leaves both masks at zero, as for a fresh drawable.
     */
    public LayerState(final LayerState copy) {
        if (copy != null) {
            changingConfigs = copy.changingConfigs;
            childChangingConfigs = copy.childChangingConfigs;
        }
    }

    @Override
    public final int getChangingConfigurations() {
        return changingConfigs;
    }

    @Override
    public final Drawable newDrawable() {
        // Each new drawable copies this state into a LayerState of its own.
        return new LayeredDrawable(this);
    }
}
