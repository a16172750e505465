package app.core.common.util;

import com.example.chaoyun.R;

/**
 * Pictures drawn in the middle of the read-to-earn progress ring.
 */
public class CenterDrawables {
    public static final int[] drawables = {R.mipmap.icon_web_red_envelope};
}
