/*
 * Coordinates rows built from SwipeMenuLayout so that one swiped row is dealt with at a time.
 * onInterceptTouchEvent remembers the last pressed swipe row in openedMenu. When a different row
 * is pressed while that menu is not closed, it closes the menu if fully open and takes the gesture
 * for the list. Horizontal drags beyond touchSlop are left to the row. onTouchEvent declines a new
 * gesture while the remembered menu is not fully closed, and closes a fully open menu during list
 * moves or release.
 */
package com.example.chaoyun.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 返回true 表示不下发事件
 * 返回false 代表下发事件
 * swipe menu 需要先处理事件
 */
public class SwipeRecycleView extends RecyclerView {

    public int downX;
    public int downY;
    public int lastX;
    public int lastY;
    /**
     * Last SwipeMenuLayout row pressed, kept whether or not its menu opened; its public state
     * field drives the interception rules.
     */
    public SwipeMenuLayout openedMenu;
    /**
     * Adapter position of the openedMenu row; it starts at 0 before any row is pressed.
     */
    public int openedPosition;
    public int touchSlop;

    public SwipeRecycleView(Context context) {
        this(context, null);
    }

    public SwipeRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Starts from RecyclerView's own decision, so cases that set nothing below keep the list's
        // normal interception for its scrolling.
        boolean result = super.onInterceptTouchEvent(ev);
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                lastX = (int) ev.getX();
                lastY = (int) ev.getY();
                // Pressing empty space with no child under it is never intercepted.
                View viewUnder = findChildViewUnder(downX, downY);
                if (viewUnder == null) {
                    result = false;
                    break;
                }
                // Example: row 3 is half open (STATE_SWIPING_RIGHT) and row 5 is pressed; the list
                // intercepts, so row 5 gets no click, and row 3 animates closed only if it was
                // fully open.
                int position = getChildAdapterPosition(viewUnder);
                //点到的不是已打开菜单的那一项，而菜单未关闭
                if (position != openedPosition && openedMenu != null && openedMenu.state != SwipeMenuLayout.STATE_CLOSED) {
                    //菜单完全打开时平滑关闭
                    if (openedMenu.isMenuOpen()) {
                        openedMenu.smoothClose();
                    }
                    result = true;
                    break;
                }
                ViewHolder viewHolder = findViewHolderForAdapterPosition(position);
                if (viewHolder != null) {
                    View itemView = viewHolder.itemView;
                    // Rows that are not SwipeMenuLayout leave openedMenu pointing at the
                    // previously pressed swipe row.
                    if (itemView != null && itemView instanceof SwipeMenuLayout) {
                        openedMenu = (SwipeMenuLayout) itemView;
                        openedPosition = position;
                    }
                }
                result = false;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 通过窗口锁定着一个控件（注意view的确切含义）
                // 1. touch事件肯定是属于某个view的滑动某个view（一般不垮view）
                // 2. onInterceptTouchEvent 也是在view的范围里面拦截，后处理这个view
                int offsetX = (int) (lastX - ev.getX());
                // lastX and lastY are set only on ACTION_DOWN, so these offsets are total
                // distances from the press. Example with touchSlop 8: a drag 20 px across and 5 px
                // down is left to the row.
                int offsetY = (int) (lastY - ev.getY());
                if (Math.abs(offsetX) > touchSlop && Math.abs(offsetX) > Math.abs(offsetY)) {
                    //横向滑动不拦截，交给菜单处理
                    result = false;
                    break;
                }
                // While the remembered menu is open or being swiped, the list does not intercept
                // even vertical moves, so the row keeps the gesture.
                if (openedMenu != null && openedMenu.state != SwipeMenuLayout.STATE_CLOSED) {
                    //菜单未关闭时不拦截
                    result = false;
                }
                break;
        }
        return result;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //这时候自己接手事件
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on ACTION_DOWN declines the whole gesture while any part of the
                // menu is showing.
                if (openedMenu != null && !openedMenu.isMenuClosed()) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                //菜单完全打开时将其关闭
                if (openedMenu != null && openedMenu.isMenuOpen()) {
                    // Only a fully open menu is closed here; a partly dragged one is left where it
                    // is.
                    openedMenu.smoothClose();
                }
                break;
            default:
                break;
        }
        // Every path except the declined ACTION_DOWN still hands the event to RecyclerView for its
        // scrolling.
        return super.onTouchEvent(ev);
    }


    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }
}
