package swipeback.library.core.helper.app;

import android.app.Activity;
import android.os.Build;

/**
 * Makes an activity's window translucent, so the screen below shows while it slides away.
 */
public class TranslucentUtils {

    public static void convertActivityToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
        }
    }
}
