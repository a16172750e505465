package app.drawable.layer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * A minimal two-layer drawable that draws {@link #firstDrawable} and fades
 * {@link #secondDrawable} in over it during a transition.
 */
public final class LayeredDrawable extends Drawable implements Drawable.Callback {

    /**
     * STARTING takes the start time on the next draw, RUNNING fades, and NONE draws the settled
     * layers.
     */
    private static final int TRANSITION_NONE = 0;
    private static final int TRANSITION_STARTING = 1;
    private static final int TRANSITION_RUNNING = 2;

    /** Start alpha of the transition. */
    public int fromAlpha;
    /** Target alpha of the fade, taken from {@link #alpha} when a transition starts. */
    public int baseAlpha;
    /** Current effective alpha of {@link #secondDrawable} while fading. */
    public int currentAlpha;
    /** Whether the cross-fade between the two layers is enabled. */
    public boolean fadeEnabled;
    /** Whether {@link #opacity} has been computed for the current children. */
    public boolean opacityChecked;
    /** Cached resolved opacity of both children. */
    public int opacity;
    /** Whether {@link #constantStateCached} has been evaluated. */
    public boolean constantStateChecked;
    /** Cached flag: whether both children expose a {@link #getConstantState() constant state}. */
    public boolean constantStateCached;
    /** Whether this instance has been mutated (children mutated and state detached). */
    public boolean mutated;
    /** The constant state of this drawable. */
    public LayerState layerState;
    /** Drawable drawn with an inverse of {@link #alpha} while fading. */
    public Drawable firstDrawable;
    /** Drawable faded in with {@link #alpha}. */
    public Drawable secondDrawable;
    /** Animation duration for the transition, in milliseconds. */
    public int transitionDuration;
    /** Begin time of the transition animation, in {@link SystemClock#uptimeMillis()}. */
    public long startTime;
    /** The current state of the transition (none / starting / animating). */
    public int transitionState;
    /** The alpha of this drawable, 0..255. */
    public int alpha;

    /**
     * Creates a new layer drawable with the two specified layers.
     *
     * @param drawable1 The first drawable to draw.
     * @param drawable2 The second drawable to draw.
     */
    public LayeredDrawable(Drawable drawable1, Drawable drawable2) {
        // Starts from an empty LayerState; the children's masks are added below.
        this((LayerState) null);

        // A null layer becomes the shared EmptyDrawable, so draw, bounds and alpha calls need no
        // null checks.
        if (drawable1 == null) {
            drawable1 = EmptyDrawable.getInstance();
        }
        firstDrawable = drawable1;
        // Registering as the callback routes child invalidation and scheduling through this
        // drawable to its own host.
        drawable1.setCallback(this);
        // The masks are accumulated so that getChangingConfigurations covers both layers.
        layerState.childChangingConfigs |= drawable1.getChangingConfigurations();

        if (drawable2 == null) {
            drawable2 = EmptyDrawable.getInstance();
        }
        secondDrawable = drawable2;
        drawable2.setCallback(this);
        layerState.childChangingConfigs |= drawable2.getChangingConfigurations();
    }

    /**
     * Used by the two-layer constructor. It copies only the configuration masks; both layer fields
     * stay null on this path.
     */
    public LayeredDrawable(LayerState state) {
        // Initialize fields.
        transitionState = TRANSITION_NONE;
        alpha = 0xFF;
        currentAlpha = 0;
        fadeEnabled = true;

        // Copy the given state.
        layerState = new LayerState(state);
    }

    /**
     * @return Whether this drawable is capable of being cached.
     */
    private boolean hasConstantState() {
        // Evaluated once. A child that later gains or loses constant state is not re-checked.
        if (!constantStateChecked) {
            constantStateCached = firstDrawable.getConstantState() != null &&
                    secondDrawable.getConstantState() != null;
            constantStateChecked = true;
        }
        return constantStateCached;
    }

    /**
     * The fade runs from alpha 0 up to the alpha current at this call. The start time is taken on
     * the next draw, not here.
     */
    public final void startTransition(final int duration) {
        fromAlpha = 0;
        baseAlpha = alpha;
        currentAlpha = 0;
        transitionDuration = duration;
        transitionState = TRANSITION_STARTING;
        invalidateSelf();
    }

    /**
     * @return The drawable that is faded-in over {@link #startTransition}.
     * @see #startTransition
     */
    public final Drawable getSecondDrawable() {
        return secondDrawable;
    }

    @Override
    public final void draw(final Canvas canvas) {
        boolean done = true;

        switch (transitionState) {
            // Timing starts at the first frame, so any delay before drawing does not shorten the
            // fade.
            case TRANSITION_STARTING:
                // Set up the animation times.
                startTime = SystemClock.uptimeMillis();
                transitionState = TRANSITION_RUNNING;
                done = false;
                break;

            case TRANSITION_RUNNING:
                if (startTime >= 0) {
                    // Calculate how far into the animation we are.
                    final float normalized = (float) (SystemClock.uptimeMillis() - startTime) /
                            transitionDuration;
                    done = normalized >= 1.0f;
                    if (done) {
                        transitionState = TRANSITION_NONE;
                    }

                    // Calculate the current alpha level.
                    final float value = Math.min(normalized, 1.0f);
                    currentAlpha = (int) (0.0f + baseAlpha * value);
                }
                break;
        }

        final int currentAlpha = this.currentAlpha;
        final boolean fadeEnabled = this.fadeEnabled;
        final Drawable firstDrawable = this.firstDrawable;
        final Drawable secondDrawable = this.secondDrawable;

        if (done) {
            // The first layer is hidden when the cross-fade has covered it.
            if (!fadeEnabled || currentAlpha == 0) {
                firstDrawable.draw(canvas);
            }
            if (currentAlpha == alpha) {
                secondDrawable.setAlpha(alpha);
                secondDrawable.draw(canvas);
            }
        } else {
            // Inverse the alpha of the old drawable while drawing.
            if (fadeEnabled) {
                // The first layer loses what the second gains. For example, alpha 255 and
                // currentAlpha 100 give 155.
                firstDrawable.setAlpha(alpha - currentAlpha);
            }
            firstDrawable.draw(canvas);
            if (fadeEnabled) {
                // Restored right after drawing, so between frames the child's alpha is this
                // drawable's alpha.
                firstDrawable.setAlpha(alpha);
            }

            // Draw the second layer immediately after the first.
            if (currentAlpha > 0) {
                secondDrawable.setAlpha(currentAlpha);
                secondDrawable.draw(canvas);
                secondDrawable.setAlpha(alpha);
            }

            // Keeps requesting frames until the fade reaches its end.
            invalidateSelf();
        }
    }

    @Override
    public final int getChangingConfigurations() {
        return super.getChangingConfigurations()
                | layerState.changingConfigs | layerState.childChangingConfigs;
    }

    @Override
    public final Drawable.ConstantState getConstantState() {
        if (hasConstantState()) {
            // Refreshes the stored mask before the shared state is handed out.
            layerState.changingConfigs = getChangingConfigurations();
            layerState.firstState = firstDrawable.getConstantState();
            layerState.secondState = secondDrawable.getConstantState();
            return layerState;
        }
        return null;
    }

    @Override
    public final int getIntrinsicHeight() {
        // Takes the larger value of the two layers. EmptyDrawable keeps Drawable's default of -1,
        // so a layer with a size wins.
        return Math.max(firstDrawable.getIntrinsicHeight(), secondDrawable.getIntrinsicHeight());
    }

    @Override
    public final int getIntrinsicWidth() {
        return Math.max(firstDrawable.getIntrinsicWidth(), secondDrawable.getIntrinsicWidth());
    }

    @Override
    public final int getOpacity() {
        if (!opacityChecked) {
            // Computed once. A later change in a child's opacity is not picked up.
            opacity = resolveOpacity(firstDrawable.getOpacity(), secondDrawable.getOpacity());
            opacityChecked = true;
        }
        return opacity;
    }

    @Override
    public final void invalidateDrawable(final Drawable who) {
        final Callback callback = getCallback();
        if (callback != null) {
            // Reports this drawable rather than the child, so the host redraws the whole
            // composite.
            callback.invalidateDrawable(this);
        }
    }

    @Override
    public final Drawable mutate() {
        // Children are mutated at most once, guarded by mutated. A child without constant state
        // makes this throw.
        if (!mutated && super.mutate() == this) {
            if (hasConstantState()) {
                firstDrawable.mutate();
                secondDrawable.mutate();
                mutated = true;
            } else {
                throw new IllegalStateException("One or more children of this LayerDrawable does " +
                        "not have constant state; this drawable cannot be mutated.");
            }
        }
        return this;
    }

    @Override
    public final void onBoundsChange(final Rect bounds) {
        // Both layers always share this drawable's bounds.
        firstDrawable.setBounds(bounds);
        secondDrawable.setBounds(bounds);
    }

    @Override
    public final void scheduleDrawable(final Drawable who, final Runnable what, final long when) {
        final Callback callback = getCallback();
        if (callback != null) {
            callback.scheduleDrawable(this, what, when);
        }
    }

    @Override
    public final void setAlpha(final int alpha) {
        // While currentAlpha equals the old alpha, it follows the new one, so the settled branch
        // of draw still shows the second layer.
        if (currentAlpha == this.alpha) {
            currentAlpha = alpha;
        }
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(final ColorFilter colorFilter) {
        firstDrawable.setColorFilter(colorFilter);
        secondDrawable.setColorFilter(colorFilter);
    }

    @Override
    public final void unscheduleDrawable(final Drawable who, final Runnable what) {
        final Callback callback = getCallback();
        if (callback != null) {
            callback.unscheduleDrawable(this, what);
        }
    }
}
