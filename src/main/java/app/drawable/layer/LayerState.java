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
    /** The constant states of the two layers, set when the drawable hands this state out. */
    public Drawable.ConstantState firstState;
    public Drawable.ConstantState secondState;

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
        // Each new drawable gets layers of its own, made from the layers' constant states, and
        // copies this state's mask.
        LayeredDrawable drawable = new LayeredDrawable(firstState.newDrawable(), secondState.newDrawable());
        drawable.layerState.changingConfigs = changingConfigs;
        return drawable;
    }
}
