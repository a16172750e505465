package toolkit.core.common.display.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen adaptation: sizes in the code are design pixels of a 750 x 1334 design and are scaled
 * to the device's screen, widths by the screen width, heights by the screen height.
 */
public class ThemeHelper {

    public static final int DESIGN_WIDTH = 750;
    public static final int DESIGN_HEIGHT = 1334;

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * Design pixels to screen pixels, scaled by width. Never 0 for a non-zero size.
     */
    public static int scaleWidth(float designPx) {
        DisplayMetrics dm = metrics();
        int screen = Math.min(dm.widthPixels, dm.heightPixels);
        int px = Math.round(designPx * screen / DESIGN_WIDTH);
        return px == 0 && designPx != 0 ? (designPx > 0 ? 1 : -1) : px;
    }

    /**
     * Design pixels to screen pixels, scaled by height.
     */
    public static int scaleHeight(float designPx) {
        DisplayMetrics dm = metrics();
        int screen = Math.max(dm.widthPixels, dm.heightPixels);
        int px = Math.round(designPx * screen / DESIGN_HEIGHT);
        return px == 0 && designPx != 0 ? (designPx > 0 ? 1 : -1) : px;
    }

    public static int scaleSize(float designPx) {
        return scaleWidth(designPx);
    }

    public static int scale(float designPx) {
        return scaleWidth(designPx);
    }

    public static int getScaledSize(float designPx) {
        return scaleWidth(designPx);
    }

    public static int getWidthSize(float designPx) {
        return scaleWidth(designPx);
    }

    public static int getWidthPx(float designPx) {
        return scaleWidth(designPx);
    }

    public static int getHeightSize(float designPx) {
        return scaleHeight(designPx);
    }

    public static int getHeightPx(float designPx) {
        return scaleHeight(designPx);
    }

    public static int toPx(float designPx) {
        return scaleWidth(designPx);
    }

    public static int toPixels(float designPx) {
        return scaleWidth(designPx);
    }

    public static int dp(float designPx) {
        return scaleWidth(designPx);
    }

    public static int dpToPx(float designPx) {
        return scaleWidth(designPx);
    }

    public static int dpToPxHeight(float designPx) {
        return scaleHeight(designPx);
    }

    /**
     * A text size in design pixels, as screen pixels (use with COMPLEX_UNIT_PX).
     */
    public static int sp(float designPx) {
        return scaleWidth(designPx);
    }

    /**
     * Scales a view's padding and its fixed layout width and height from design pixels.
     */
    public static void apply(View view) {
        view.setPadding(scaleWidth(view.getPaddingLeft()), scaleHeight(view.getPaddingTop()),
                scaleWidth(view.getPaddingRight()), scaleHeight(view.getPaddingBottom()));
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) lp.width = scaleWidth(lp.width);
            if (lp.height > 0) lp.height = scaleHeight(lp.height);
            view.setLayoutParams(lp);
        }
    }

    public static void adapt(View view) {
        apply(view);
    }
}
