/*
 * Static shortcuts that wrap an Activity in a FlexibleBinder, so a view or a layout resource is
 * scaled and set as that activity's content view at once.
 */
package app.flexible.layout;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Flexible工具类
 */
public class FlexibleUtil {

    public static final String NAME = "Flexible";

    public static void applyFlexible(Activity activity, View view) {
        FlexibleBinder<Activity> binder = new FlexibleBinder<>(activity, activity);
        binder.addView(view, null);
    }

    public static void setContentLayout(Activity activity, int layoutId) {
        View contentView = LayoutInflater.from(activity).inflate(layoutId, null);
        applyFlexible(activity, contentView);
    }
}
