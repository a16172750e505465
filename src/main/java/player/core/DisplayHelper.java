package player.core;

import android.content.res.Resources;

/**
 * Screen size for laying out the player.
 */
public class DisplayHelper {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
