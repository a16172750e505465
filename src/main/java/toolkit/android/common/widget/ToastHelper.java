/*
 * Builds a custom toast: the text and its icon sit in a padded layout, and the toast is shown
 * centered on the screen.
 */
package toolkit.android.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts with an icon above the text.
 */
public class ToastHelper {

    /**
     * @param duration Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1)
     */
    public static void showIconToast(Context context, String text, int iconRes, int duration) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        // The arguments are the left, top, right and bottom drawable ids; putting iconRes in the
        // top slot places the icon above the text, and 0 means none.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        LinearLayout layout = new LinearLayout(context);
        // The padding is 32 raw pixels on each side and is not scaled by screen density.
        layout.setPadding(32, 32, 32, 32);
        layout.addView(textView);
        // The toast itself uses the application context, while its views are built with the
        // caller's context.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.show();
    }
}
