/*
 * Swipe-to-close wrapper: attachToActivity moves the activity's first decor child into this layout
 * and puts the layout in its place. A gesture becomes a drag only if it starts within 20dp of the
 * left edge and then moves right past the touch slop. The page follows the finger. Releasing
 * beyond a third of the width finishes the activity with no transition; otherwise the page snaps
 * back.
 */
package me.winds.widget.cluster.swipe;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Lets the user close an activity by dragging its page from the left edge to the right. Put
 * over an activity's decor content with attachToActivity.
 */
public class SwipeBackLayout extends FrameLayout {

    public Activity activity;
    public View contentView;
    public boolean enableGesture = true;
    public int edgeSize;
    public int touchSlop;
    public float downX;
    public boolean dragging;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 20dp wide start zone: 40px at density 2.
        edgeSize = (int) (20 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEnableGesture(boolean enable) {
        this.enableGesture = enable;
    }

    /**
     * Moves the activity's decor content into this layout and puts this layout in its place.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // With no decor child nothing is moved and contentView stays null, so the gesture stays
        // off, but activity is already stored for scrollToFinishActivity.
        if (decorChild == null) {
            return;
        }
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    /**
     * Slides the page out and finishes the activity.
     */
    public void scrollToFinishActivity() {
        if (activity == null) {
            return;
        }
        if (contentView != null) {
            // Pushes the page fully off to the right first, and overridePendingTransition(0, 0)
            // then drops the window's exit animation so the page does not animate out a second
            // time.
            contentView.setTranslationX(getWidth());
        }
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture || contentView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Both tests use the down position: a touch starting at x = 50px misses a 40px
                // edge whatever the move, and only rightward motion past the slop counts.
                if (downX <= edgeSize && ev.getX() - downX > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging || contentView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Clamped at zero so dragging back past the start never moves the page left.
                contentView.setTranslationX(Math.max(0, ev.getX() - downX));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Past a third of the width the page goes; otherwise it springs back.
                if (ev.getX() - downX > getWidth() / 3f) {
                    scrollToFinishActivity();
                } else {
                    contentView.setTranslationX(0);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
