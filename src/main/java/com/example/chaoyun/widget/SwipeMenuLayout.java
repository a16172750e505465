/*
 * Turns a horizontal drag on a LinearLayout into a swipe-to-reveal menu by scrolling the layout's
 * own content between scrollX 0 (closed) and menuWidth (open). onTouchEvent scrolls with the
 * finger during moves and, on release, starts an OverScroller animation toward fully open or
 * closed. computeScroll then steps that animation on each redraw and sets state to STATE_OPEN or
 * STATE_CLOSED once an end is reached. menuWidth is read in onLayout from the child whose id comes
 * from index 0 of the layout's styleable, so that child must exist before the first layout. state
 * is public and is read by SwipeRecycleView to decide which touches to intercept.
 */
package com.example.chaoyun.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import androidx.annotation.Nullable;

import com.example.chaoyun.R;

public class SwipeMenuLayout extends LinearLayout {
    public static final int STATE_CLOSED = 0;
    public static final int STATE_OPEN = 1;
    public static final int STATE_SWIPING_RIGHT = 2;
    public static final int STATE_SWIPING_LEFT = 3;

    //指定右侧布局
    public int contentViewId;
    //scroller for auto scrolling when finger up
    public OverScroller scroller;
    //status
    public int state = STATE_CLOSED;
    public int scrollOffset;
    /**
     * Position of ACTION_DOWN in view coordinates; moves and release compare against it to tell
     * horizontal from vertical drags and taps from swipes.
     */
    public int downX;
    /**
     * Screen X of ACTION_DOWN; the release decision measures its 50 px swipe distance from it.
     */
    public int downRawX;
    public int downY;
    public int touchSlop;
    /**
     * X of the previous event; each move scrolls by the difference from it, so the content follows
     * the finger step by step rather than from the down point.
     */
    public int lastX;
    //菜单的宽度
    public int menuWidth;
    /**
     * Child found by contentViewId in onFinishInflate; its measured width becomes menuWidth.
     */
    public View contentView;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        // The platform's scaled minimum drag distance, used on release to tell a tap from a swipe.
        touchSlop = viewConfiguration.getScaledTouchSlop();
        int maximumVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        int minimumVelocity = viewConfiguration.getScaledMinimumFlingVelocity();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwipeMenuLayout);
        // Reads the view id from index 0 of the SwipeMenuLayout styleable; 0 means no id was
        // given, and onFinishInflate then leaves contentView unset.
        contentViewId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
    }

    /**
     * Closed means scrollX at or below 0 and open means at or beyond menuWidth; a partly dragged
     * row is neither, so this and isMenuOpen can both return false at once.
     */
    public boolean isMenuClosed() {
        int scrollX = getScrollX();
        if (scrollX <= 0)
            return true;
        return false;
    }

    public boolean isMenuOpen() {
        int scrollX = getScrollX();
        if (scrollX >= menuWidth) {
            return true;
        }
        return false;
    }

    public void smoothClose() {
        int scrollX = getScrollX();
        //startScroll src为开始位置 dx为移动距离 这个移动指的是以前位置为基准的
        scroller.startScroll(scrollX, 0, -scrollX, 0, 300);
        // invalidate leads to a redraw, which calls computeScroll to advance the 300 ms animation
        // back to scrollX 0.
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the scroller is still running, move to its current position and post another
        // redraw so this method runs again on the next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        // State becomes OPEN or CLOSED only at the ends; in between it keeps whatever swiping
        // state onTouchEvent set last.
        if (isMenuOpen()) {
            state = STATE_OPEN;
        } else {
            if (isMenuClosed())
                state = STATE_CLOSED;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (contentViewId != 0) {
            contentView = findViewById(contentViewId);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Taken from the measure pass before children are laid out, so menuWidth matches the
        // latest measurement whenever touches are handled after a layout.
        menuWidth = contentView.getMeasuredWidth();
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 测量view
     *
     * @param widthMeasureSpec  宽度测量信息 值+模式
     * @param heightMeasureSpec 高度测量信息 值+模式
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //默认属性需要先进行测量
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 手势是由什么组成的 ？
     * 1. 按下手势
     * 2. 移动手势
     * 3. 抬起手势
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                lastX = (int) event.getX();
                downRawX= (int) event.getRawX();
                Log.i("zhbaaa","x="+getScaleX() + "  y=" + getScaleY() + "mDownX=" + downX + "mDownY=" + downY + "event.getRawX()" + event.getRawX());
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) (downX - event.getX());
                int moveY = (int) (downY - event.getY());
                // Compares total drift since the down event; when vertical drift is larger the
                // move is not consumed and the content does not scroll.
                if (Math.abs(moveY) > Math.abs(moveX)) {
                    //y移动大于X移动,（手指左右横移优先大于上下移动）
                    return false;
                }

                // A positive offset means the finger moved left since the last event and scrollX
                // grows toward the menu. Example with menuWidth 200: scrollX 150 plus offset 70
                // reaches 220, so the branch below pins it at 200 and sets STATE_OPEN. lastX is
                // updated before the boundary checks so the next move measures from here.
                int offset = (int) (lastX - event.getX());
                lastX = (int) event.getX();

                //查看移动方向
                if (offset > 0) {
                    state = STATE_SWIPING_RIGHT;//向右滑动
                    if (offset >= menuWidth || getScrollX() + offset >= menuWidth) {//超过菜单大小
                        scrollTo(menuWidth, 0);
                        state = STATE_OPEN;//已经完全打开
                        return super.onTouchEvent(event);
                    }
                } else if (offset < 0) {
                    // Example: scrollX 20 with offset -30 would go to -10, so the check below pins
                    // it at 0 and sets STATE_CLOSED instead of scrolling past the closed edge.
                    state = STATE_SWIPING_LEFT;
                    if (getScrollX() + offset <= 0) { //scrollX为已经滑动的距离 offset为当前需要滑动的距离
                        scrollTo(0, 0);//已经完全关闭
                        state = STATE_CLOSED;
                        return super.onTouchEvent(event);
                    }
                }
                //滚动
                scrollBy(offset, 0);
                // An offset of 0 also reaches here, scrolling nothing and keeping the previous
                // state.
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Log.i("zhbaaa","11111x="+getScaleX() + "  y=" + getScaleY() + "mDownX=" + downX + "mDownY=" + downY + "event.getRawX()" + event.getRawX());
                // The menu opens fully only after an opening swipe that travelled more than 50px
                // left in screen coordinates (one that opened it while dragging stays open); that
                // animation takes 1000 ms. Every other case animates closed, a tap on an open row included.
                if ((state == STATE_SWIPING_RIGHT || state == STATE_OPEN) && (downRawX - event.getRawX())>50) {
                    // Animates the remaining distance to menuWidth; from scrollX 120 with
                    // menuWidth 200 it scrolls 80 px.
                    scroller.startScroll(getScrollX(), 0, menuWidth - getScrollX(), 0,1000);
                    invalidate();
                }else {
                    smoothClose();
                }
                //手指命中区域发现拖动小于最小滑动距离 视为一次点击事件
                if (Math.abs((int) (downX - event.getX())) < touchSlop && isMenuClosed()) {
                    // isMenuClosed reads scrollX at release time, because the animation just
                    // started has not stepped yet. So only a short touch on a row already closed
                    // reaches the normal click handling, and a false result from it is passed on
                    // as unhandled.
                    if (!super.onTouchEvent(event)) {
                        return false;
                    }
                }
                // Any other release is consumed, so no click fires after a swipe or on an open
                // row.
                return true;
            default:
                // Other actions, such as extra pointers, get LinearLayout's default handling.
                return super.onTouchEvent(event);
        }
    }
}
