/*
 * Pull-to-refresh container. The header is added first and parked one header height above the top,
 * and the first other child becomes the pull target. A drag is intercepted only while the target
 * is at its top. Header and target then move together by half the finger distance while the
 * header's hints update. Releasing at least one header height down enters the refreshing state
 * until refreshComplete slides both back.
 */
package me.winds.widget.cluster.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh container for one scrolling child. Pulling the child down from its top shows
 * the header (a {@link DeafultRefreshView}); releasing past the header's height starts a refresh
 * and calls the listener, and refreshComplete ends it.
 */
public class NestedRefreshLayout extends FrameLayout {

    /**
     * Told when the user pulls to refresh.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    public static final float DRAG_RATE = 0.5f;

    public OnRefreshListener listener;
    public View headerView;
    public IPullRefreshView refreshView;
    public View target;
    public int headerHeight;
    public int touchSlop;
    public float downY;
    public boolean dragging;
    public boolean refreshing;

    public NestedRefreshLayout(Context context) {
        this(context, null);
    }

    public NestedRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header height is also the refresh threshold: 60dp, which is 120px at density 2.
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        DeafultRefreshView header = new DeafultRefreshView(context);
        setPullRefreshView(header, header);
    }

    public void setPullRefreshView(View view, IPullRefreshView pullRefreshView) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = view;
        refreshView = pullRefreshView;
        addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        // Parked fully above the layout's top, so it stays hidden until moveTo shifts it down.
        headerView.setTranslationY(-headerHeight);
        refreshView.showIdleState();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Starts a refresh as if the user had pulled, and tells the listener.
     */
    public void startRefresh() {
        if (refreshing) return;
        refreshing = true;
        // The listener runs synchronously, on the touch path when a release triggers it. It must
        // later call refreshComplete, or pulls stay blocked.
        moveTo(headerHeight);
        refreshView.showRefreshing();
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * Ends the refresh and hides the header.
     */
    public void refreshComplete() {
        refreshing = false;
        refreshView.showRefreshFinished();
        moveTo(0);
        refreshView.showIdleState();
    }

    /**
     * Caches the first child that is not the header; nothing here clears the cache, so replacing
     * children later keeps the old target.
     */
    private View getTarget() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != headerView) {
                    target = getChildAt(i);
                    break;
                }
            }
        }
        return target;
    }

    private void moveTo(float offset) {
        // Header at offset minus headerHeight and target at offset keep the header's bottom on the
        // target's top; offset 0 restores both to rest.
        headerView.setTranslationY(offset - headerHeight);
        View t = getTarget();
        if (t != null) {
            t.setTranslationY(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View t = getTarget();
        // While no pull may start, downY follows the finger, so if the target reaches its top
        // mid-gesture the pull is measured from there.
        if (!isEnabled() || refreshing || t == null || t.canScrollVertically(-1)) {
            downY = ev.getY();
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        // Half the finger distance, floored at zero so moving back above the start never lifts the
        // header. For example, 300px down gives 150, past a 120px header.
        float offset = Math.max(0, (ev.getY() - downY) * DRAG_RATE);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(offset);
                refreshView.onPullMove(offset, offset / headerHeight);
                if (offset >= headerHeight) {
                    refreshView.showReleaseHint();
                } else {
                    refreshView.showPullHint();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The release event's own offset decides. With a 120px header, 250px down gives
                // 125 and refreshes, while 200px gives 100 and springs back.
                if (offset >= headerHeight) {
                    startRefresh();
                } else {
                    moveTo(0);
                    refreshView.showIdleState();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
