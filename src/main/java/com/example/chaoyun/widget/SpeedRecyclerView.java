/*
 * Caps the fling speed of a RecyclerView by clamping each axis to plus or minus MAX_FLING_VELOCITY
 * before handing the fling to the normal RecyclerView implementation.
 */
package com.example.chaoyun.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 继承重写fling方法，来限制最大的滚动速度
 */
public class SpeedRecyclerView extends RecyclerView {
    //fling基数
    public static final float FLING_SCALE = 0.5f;

    public SpeedRecyclerView(Context context) {
        super(context);
    }

    public SpeedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 限制滚动的最大速度
     */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Example: fling(12000, -9000) becomes fling(8000, -8000); a value already inside the
        // range, such as 3000, passes unchanged.
        velocityX = clampVelocity(velocityX);
        velocityY = clampVelocity(velocityY);
        return super.fling(velocityX, velocityY);
    }

    /**
     * 最大的滚动速度
     */
    public static final int MAX_FLING_VELOCITY = 8000;

    /**
     * clamp限制
     *
     * @param velocity 滚动速度
     * @return 限制后的速度
     */
    private int clampVelocity(int velocity) {
        // Zero goes to the else branch and stays zero, since max(0, -8000) is 0.
        if (velocity > 0) {
            return Math.min(velocity, MAX_FLING_VELOCITY);
        } else {
            return Math.max(velocity, -MAX_FLING_VELOCITY);
        }
    }
}
