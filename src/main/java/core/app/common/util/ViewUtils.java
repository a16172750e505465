package core.app.common.util;

import com.joooonho.SelectableRoundedImageView;

/**
 * View helpers.
 */
public class ViewUtils {

    /** Rounds all four corners of the image by radiusDp. */
    public static void setRadius(SelectableRoundedImageView view, float radiusDp) {
        view.setCornerRadiiDP(radiusDp, radiusDp, radiusDp, radiusDp);
    }
}
