/*
 * LinearLayoutManager with a switch that can turn off vertical scrolling at run time; horizontal
 * scrolling is left to the superclass.
 */
package com.example.chaoyun.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class MyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Starts true, so the list scrolls normally until setScrollEnabled(false) is called.
     */
    public boolean isScrollEnabled = true;

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    public MyLinearLayoutManager(Context context, int orientation,
                               boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public MyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    /**
     * Returns the flag ANDed with the superclass result: a horizontal list stays unable to scroll
     * vertically whatever the flag, and a vertical list stops scrolling while the flag is false.
     */
    @Override
    public boolean canScrollVertically() {
        //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
        return isScrollEnabled && super.canScrollVertically();
    }

}
