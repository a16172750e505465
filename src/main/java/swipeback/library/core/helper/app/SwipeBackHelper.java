/*
 * Creates a SwipeBackLayout for an activity in onActivityCreate and attaches it in onPostCreate.
 * onActivityCreate must run first, because onPostCreate uses the layout without a null check.
 * findViewById returns null while the layout does not exist yet.
 */
package swipeback.library.core.helper.app;

import android.app.Activity;
import android.view.View;

import me.winds.widget.cluster.swipe.SwipeBackLayout;

/**
 * Puts a SwipeBackLayout over an activity: create it in onCreate (onActivityCreate), attach it in
 * onPostCreate.
 */
public class SwipeBackHelper {

    public final Activity activity;
    public SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityCreate() {
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    public void onPostCreate() {
        swipeBackLayout.attachToActivity(activity);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public View findViewById(int id) {
        return swipeBackLayout == null ? null : swipeBackLayout.findViewById(id);
    }
}
