package app.drawable.layer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * An empty, always-transparent drawable used in place of a {@code null}
 * layer.
 */
public final class EmptyDrawable extends Drawable {

    /**
     * A single shared instance. Its alpha and color filter setters do nothing, so no layer can
     * change it for another.
     */
    public static final EmptyDrawable instance = new EmptyDrawable();
    public static final EmptyConstantState emptyState = new EmptyConstantState(null);

    /**
     * @return A shared, empty drawable instance.
     */
    public static EmptyDrawable getInstance() {
        return instance;
    }

    @Override
    public void draw(final Canvas canvas) {
        // Nothing to draw.
    }

    @Override
    public void setAlpha(final int alpha) {
        // Do nothing.
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
        // Do nothing.
    }

    @Override
    public int getOpacity() {
        // TRANSPARENT means the empty layer covers nothing when both layers' opacities are
        // resolved.
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public Drawable.ConstantState getConstantState() {
        // A non-null constant state keeps a LayeredDrawable with an empty layer cacheable and
        // mutable.
        return emptyState;
    }
}
