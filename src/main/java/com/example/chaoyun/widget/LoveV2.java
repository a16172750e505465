/*
 * Variant of the heart effect that runs only for a user for whom WrapperApplication.hasImUserSig()
 * is true, and only on a second touch event within 400 ms of the previous one. Click timing lives
 * in lastClickTime and clickTime and is shared across calls. When the double-touch test passes, it
 * adds the same 200x200 image and about 1.2 s animation set as Love, with wider rotation angles.
 */
package com.example.chaoyun.widget;

import app.common.base.toast.ToastUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;

import java.util.Random;

public class LoveV2 extends RelativeLayout {

    public Context context;

    /**
     * 随机数用
     **/
    public float[] rotationAngles = new float[]{-35, -25, 0, 25, 35};

    /**
     * 点赞判断用
     **/
    public boolean isDoubleClick;
    /**
     * Time of the previous touch event that passed the login check; it starts at 0, so the first
     * event always gives a large interval.
     */
    public long lastClickTime;
    /**
     * Time of the event being handled, stored so the next call can compare against it.
     */
    public long clickTime;

    public LoveV2(Context context) {
        super(context);
        initContext(context);
    }

    public LoveV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public LoveV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    private void initContext(Context context) {
        this.context = context;
    }

    //淡入淡出
    public static ObjectAnimator fadeAnimator(View view, float start, float end, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    //旋转
    public static ObjectAnimator rotateAnimator(View view, long duration, long delay, float... value) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", value);
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(delay);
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
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    //垂直移动
    public static ObjectAnimator translateYAnimator(View view, float start, float end, long duration, long delay) {
        ObjectAnimator transYAni = ObjectAnimator.ofFloat(view, "translationY", start, end);
        transYAni.setInterpolator(new LinearInterpolator());
        transYAni.setStartDelay(delay);
        transYAni.setDuration(duration);
        return transYAni;
    }

    //水平移动
    public static ObjectAnimator translateXAnimator(View view, float start, float end, long duration, long delay) {
        ObjectAnimator transYAni = ObjectAnimator.ofFloat(view, "translationX", start, end);
        transYAni.setInterpolator(new LinearInterpolator());
        transYAni.setStartDelay(delay);
        transYAni.setDuration(duration);
        return transYAni;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // When the check fails, a toast is shown and the event goes to the superclass before any
        // timing is read or stored, so rejected touches never count toward a double touch.
        if (!(WrapperApplication.hasImUserSig() && WrapperApplication.hasImUserSig())) {
            ToastUtils.showToast(context, "登录后即可点赞", 1);
            return super.onTouchEvent(event);
        }

        clickTime = System.currentTimeMillis();//得到当前系统的时间
        isDoubleClick = false;//每次进这个方法将isDoubleClick 设成false
        // Every MotionEvent that reaches here counts as a click, whatever its action. Example:
        // events at 1000 ms and 1350 ms give an interval of 350, which is under 400, so the second
        // one shows a heart.
        long timeInterval = clickTime - lastClickTime;
        // 判断是否是执行了双击事件
        if (timeInterval < 400) {
            isDoubleClick  = true;  // 符合双击的条件就让 isDoubleClick  = true;
        }
        // Updated on every call, so each event in a run of touches spaced under 400 ms apart after
        // the first produces its own heart.
        lastClickTime = clickTime;// 当这次的点击事件

        // 这里我将双击事件设为一个"喜欢"动画
        if (isDoubleClick) {
            // Built only for a double touch; a single touch adds nothing to the layout.
            final ImageView imageView = new ImageView(context);
            //设置图片
            LayoutParams layoutParams = new LayoutParams(200, 200);
            // Margins offset the image from the touch: a touch at (500, 900) puts its top-left
            // corner at (350, 600).
            layoutParams.leftMargin = (int) event.getX() - 150;
            layoutParams.topMargin = (int) event.getY() - 300;
            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.vertical_icon_like));
            imageView.setLayoutParams(layoutParams);
            addView(imageView);

            //缩放动画
            AnimatorSet animatorSet = new AnimatorSet();
            // Timeline as in Love: a 100 ms scale-down from 2 with fade-in, an instant rotation to
            // one of ±35, ±25 or 0 degrees, a 150 to 200 ms settle to scale 1, then from 400 ms a
            // 600 px rise over 800 ms, a 300 ms fade-out and a 700 ms growth to scale 3. The int
            // literals 2, 1 and 3 widen to float.
            animatorSet.play(propertyAnimator(imageView, "scaleX", 2, 0.9f, 100, 0))
                    .with(propertyAnimator(imageView, "scaleY", 2, 0.9f, 100, 0))
                    .with(rotateAnimator(imageView, 0, 0, rotationAngles[new Random().nextInt(rotationAngles.length)]))
                    .with(fadeAnimator(imageView, 0, 1f, 100, 0))
                    .with(propertyAnimator(imageView, "scaleX", 0.9f, 1.0f, 50, 150))
                    .with(propertyAnimator(imageView, "scaleY", 0.9f, 1.0f, 50, 150))
                    .with(translateYAnimator(imageView, 0, -600, 800, 400))
                    .with(fadeAnimator(imageView, 1f, 0f, 300, 400))
                    .with(propertyAnimator(imageView, "scaleX", 1, 3, 700, 400))
                    .with(propertyAnimator(imageView, "scaleY", 1, 3, 700, 400));
            animatorSet.start();
            // Added just after start(), which is still in time because the set ends about 1200 ms
            // later.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Removes the image without asking for a new layout pass once its animation
                    // set ends.
                    LoveV2.this.removeViewInLayout(imageView);
                }
            });
        }

        // The superclass result decides whether later events of the gesture are delivered here.
        return super.onTouchEvent(event);
    }
}
