/*
 * Sets the window's status bar color on API 21 and later, where Window.setStatusBarColor exists;
 * on older versions it does nothing.
 */
package lib.ocr.core.base.ui.util;

import android.app.Activity;
import android.os.Build;

/**
 * 状态栏颜色设置（Android 5.0 起）。
 */
public class StatusBarUtil {

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
