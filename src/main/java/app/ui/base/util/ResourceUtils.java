/*
 * Reads drawables, colours, string arrays and display metrics from the application object, so
 * callers need no context of their own. This only works once the application has been created.
 */
package app.ui.base.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.example.chaoyun.WrapperApplication;

/**
 * The app's resources, read through the application context.
 */
public class ResourceUtils {

    private static Resources resources() {
        return WrapperApplication.getApplication().getResources();
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(WrapperApplication.getApplication(), resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(WrapperApplication.getApplication(), resId);
    }

    public static String[] getStringArray(int resId) {
        return resources().getStringArray(resId);
    }

    public static int dp2px(float dp) {
        // Rounds to the nearest pixel. For example, 10dp at density 2.75 gives 27.5, which becomes
        // 28.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources().getDisplayMetrics()));
    }
}
