/*
 * Touch-driven heart effect: every call to onTouchEvent adds a 200x200 like image near the touch
 * point and plays a roughly 1.2 s set of scale, rotation, fade and rise animations, then removes
 * the image. The static helpers each build one ObjectAnimator with a start delay, and the set
 * plays them all together, so the delays alone decide the timeline.
 */
package com.example.chaoyun.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.example.chaoyun.R;

import java.util.Random;

public class Love extends RelativeLayout {

    /**
     * Stored by every constructor so onTouchEvent can create ImageViews.
     */
    public Context context;

    /**随机数用**/
    public float[] rotationAngles = new float[]{-30, -20, 0, 20, 30};

    public Love(Context context) {
        super(context);
        initContext(context);
    }

    public Love(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public Love(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    private void initContext(Context context) {
        this.context = context;
    }

    //淡入淡出
    public static ObjectAnimator fadeAnimator(View view, float start, float end, long duration, long delay) {
        // Alpha animator from start to end with linear timing, started after delay milliseconds.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    //旋转
    public static ObjectAnimator rotateAnimator(View view, long duration, long delay, float... value) {
        // Given a single value, ObjectAnimator takes the current rotation as the start;
        // onTouchEvent passes duration 0, so the image snaps straight to the chosen angle.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", value);
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(delay);
        // The identity interpolator is equivalent to a LinearInterpolator.
        objectAnimator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float v) {
                return v;
            }
        });
        return objectAnimator;
    }

    //属性动画
    public static ObjectAnimator propertyAnimator(View view, String property, float start, float end, long duration, long delay) {
        // Generic float property animator, used here for scaleX and scaleY.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    //垂直移动
    public static ObjectAnimator translateYAnimator(View view, float start, float end, long duration, long delay) {
        // translationY is an offset from the laid-out position, so the end value -600 lifts the
        // image 600 px above its margins.
        ObjectAnimator transYAni = ObjectAnimator.ofFloat(view, "translationY", start, end);
        transYAni.setInterpolator(new LinearInterpolator());
        transYAni.setStartDelay(delay);
        transYAni.setDuration(duration);
        return transYAni;
    }

    //水平移动
    public static ObjectAnimator translateXAnimator(View view, float start, float end, long duration, long delay) {
        // Same as translateYAnimator but for translationX; onTouchEvent does not use it.
        ObjectAnimator transYAni = ObjectAnimator.ofFloat(view, "translationX", start, end);
        transYAni.setInterpolator(new LinearInterpolator());
        transYAni.setStartDelay(delay);
        transYAni.setDuration(duration);
        return transYAni;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Only delegates to the superclass; drawing is left unchanged.
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A new image is added on each call, and the value returned by super.onTouchEvent decides
        // whether later events of the same gesture reach this method.
        final ImageView imageView = new ImageView(context);
        //设置图片
        LayoutParams layoutParams = new LayoutParams(200, 200);
        // Offsets place the 200x200 image relative to the touch: a touch at (500, 900) gives
        // margins (350, 600), so the image spans x 350 to 550 and y 600 to 800.
        layoutParams.leftMargin = (int)event.getX() - 150;
        layoutParams.topMargin = (int)event.getY() - 300;
        imageView.setImageDrawable(getResources().getDrawable(R.mipmap.vertical_icon_like));
        imageView.setLayoutParams(layoutParams);
        addView(imageView);
        //缩放动画
        AnimatorSet animatorSet = new AnimatorSet();
        // Timeline: from 0 to 100 ms scale goes 2 to 0.9 and alpha 0 to 1, with rotation set at
        // once; from 150 to 200 ms scale goes 0.9 to 1; from 400 ms the image rises 600 px for 800
        // ms, fades out for 300 ms and scales 1 to 3 for 700 ms. Where two animators target one
        // property, the later-starting one takes over once its delay ends.
        animatorSet.play(propertyAnimator(imageView, "scaleX", 2.0f, 0.9f, 100, 0))
                .with(propertyAnimator(imageView, "scaleY", 2.0f, 0.9f, 100, 0))
                .with(rotateAnimator(imageView,0,0, rotationAngles[new Random().nextInt(rotationAngles.length)]))
                .with(fadeAnimator(imageView, 0f, 1f, 100, 0))
                .with(propertyAnimator(imageView, "scaleX", 0.9f,1.0f, 50, 150))
                .with(propertyAnimator(imageView, "scaleY", 0.9f,1.0f, 50, 150))
                .with(translateYAnimator(imageView, 0, -600,800,400))
                .with(fadeAnimator(imageView, 1f, 0f, 300, 400))
                .with(propertyAnimator(imageView, "scaleX", 1f,3f,700,400))
                .with(propertyAnimator(imageView, "scaleY", 1f,3f,700,400));
        animatorSet.start();
        // Attaching the listener just after start() still catches the end, since the set finishes
        // about 1200 ms later.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // removeViewInLayout takes the image out without asking for a new layout pass.
                Love.this.removeViewInLayout(imageView);
            }
        });

        return super.onTouchEvent(event);
    }
}
