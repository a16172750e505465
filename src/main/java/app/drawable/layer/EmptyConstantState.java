package app.drawable.layer;

import android.graphics.drawable.Drawable;

/**
 * The constant state shared by all {@link EmptyDrawable} instances.
 * Returns the singleton {@link EmptyDrawable}.
 *
 * @see EmptyDrawable
 */
public final class EmptyConstantState extends Drawable.ConstantState {

    public EmptyConstantState() {
    }

    public EmptyConstantState(ConstructorTag tag) {
        this();
    }

    @Override
    public int getChangingConfigurations() {
        return 0;
    }

    @Override
    public Drawable newDrawable() {
        // Returns the shared instance rather than a copy, since the drawable has no state to
        // separate.
        return EmptyDrawable.getInstance();
    }
}
