package core.ui.base.drawable;

import android.graphics.drawable.GradientDrawable;

/**
 * A solid background with rounded corners.
 */
public class RoundBackground extends GradientDrawable {

    public RoundBackground(int color) {
        setColor(color);
    }

    /** Rounds the top corners by top and the bottom corners by bottom (pixels). */
    public RoundBackground setCorners(float top, float bottom) {
        setCornerRadii(new float[]{top, top, top, top, bottom, bottom, bottom, bottom});
        return this;
    }
}
