package support.common.ui.util.density;

import android.content.res.Resources;

/**
 * dp to pixels with the device's density.
 */
public class DpUtils {

    public static int dp(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
