/*
 * Floating-icon effect: each show() call adds one ImageView at the bottom center, pops it in over
 * 300 ms, then moves it along a random cubic Bezier curve to the top edge over 3000 ms and removes
 * it when the set ends. The view sizes come from onMeasure and the icon size from the constructor,
 * and createCurveAnimator needs both. Icons are independent of each other, so rapid calls stack
 * several icons at once.
 */
package com.example.chaoyun.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.example.chaoyun.R;

import java.util.Random;

public class ChristmasView extends RelativeLayout {

    /**控件宽高，图标宽高**/
    public int viewWidth, viewHeight;
    /**
     * Intrinsic size of the like drawable, read once in the constructor; it centers the start
     * point horizontally and keeps the random end x inside the view.
     */
    public int iconWidth, iconHeight;

    /**显示的图标**/
    public int[] icons = new int[]{
            R.mipmap.vertical_icon_like, R.mipmap.vertical_icon_like, R.mipmap.vertical_icon_like, R.mipmap.vertical_icon_like,
            R.mipmap.vertical_icon_like, R.mipmap.vertical_icon_like};
    /**
     * Shared generator for the icon index and for every random control and end point.
     */
    public Random random = new Random();

    /**
     * Kept so show() can create ImageViews without the caller passing a Context.
     */
    public Context context;

    public ChristmasView(Context context) {
        this(context,null);
    }

    public ChristmasView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public ChristmasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Only the size is taken from this drawable; the image shown is set separately in
        // addFloatingIcon.
        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.vertical_icon_like);
        iconWidth = drawable.getIntrinsicWidth();
        iconHeight = drawable.getIntrinsicHeight();
    }

    /**
     * 添加一个浮动图标并播放动画
     */
    private void addFloatingIcon(Context context) {
        final ImageView icon = new ImageView(context);

        // Every entry in icons is the same resource, so whichever index is drawn the same image
        // appears.
        icon.setBackgroundResource(icons[random.nextInt(icons.length - 1)]);
        /*初始位置*/
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Bottom-center placement only holds until the curve animator starts calling setX and setY
        // with absolute positions.
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(CENTER_HORIZONTAL);
        icon.setLayoutParams(layoutParams);
        addView(icon);
        AnimatorSet animatorSet = createAnimatorSet(icon);
        // Removing the icon at the end keeps views from piling up in this layout, since every
        // show() call adds a new one.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(icon);
            }
        });
        animatorSet.start();
    }

    /**
     * 先渐显渐大，然后执行后续动画
     */
    private AnimatorSet createAnimatorSet(ImageView icon) {

        AnimatorSet bezierAnimatorSet = new AnimatorSet();
        AnimatorSet yaalAnimatorSet = new AnimatorSet();

        // Alpha and both scales start at 0.3, so the icon grows and brightens to full size during
        // the 300 ms pop-in.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(icon, "alpha", 0.3f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(icon, "scaleX", 0.3f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(icon, "scaleY", 0.3f, 1f);

        yaalAnimatorSet.setDuration(300);
        yaalAnimatorSet.playTogether(alphaAnim, scaleX, scaleY);
        // Run in sequence, the pop-in plays for 300 ms and the curve follows for 3000 ms, about
        // 3.3 s per icon before removal.
        bezierAnimatorSet.playSequentially(yaalAnimatorSet, createCurveAnimator(icon));
        return bezierAnimatorSet;
    }

    /**
     * 创建贝塞尔曲线动画
     */
    private ValueAnimator createCurveAnimator(final ImageView icon) {

        //开始点
        PointF startPoint = new PointF((viewWidth - iconWidth) / 2,viewHeight - iconHeight);
        //控制点1
        PointF controlPoint1 = new PointF(random.nextInt(viewWidth),random.nextInt(viewHeight / 2));
        //控制点2
        PointF controlPoint2 = new PointF(random.nextInt(viewWidth),random.nextInt(viewHeight / 2) + (viewHeight / 2));
        //结束点
        PointF endPoint = new PointF(random.nextInt(viewWidth - iconWidth), 0);

        // The curve runs from the bottom center to y 0 at a random x. Example: a 1080x1920 view
        // with a 90x80 icon gives start (495, 1840), control 1 with y in [0, 960), control 2 with
        // y in [960, 1920) and end x in [0, 990). Random.nextInt throws for a bound of zero or
        // less, so show() must run after a measure in which the width exceeds the icon width and
        // the height is at least 2.
        ValueAnimator valueAnimator =
                ObjectAnimator.ofObject(new BezierEvaluator(controlPoint1, controlPoint2), startPoint, endPoint);
        // A linear interpolator makes t advance evenly with time, so the speed along the path
        // depends only on the curve shape.
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(3000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The evaluated point is an absolute position in this layout, applied as X and Y.
                PointF animatedValue = (PointF) animation.getAnimatedValue();
                icon.setX(animatedValue.x);
                icon.setY(animatedValue.y);
                // The fraction drives the fade: alpha is 1.2 at the start, 0.7 at t = 0.5 and 0.2
                // at the end, so the icon is still faintly visible when it is removed.
                float time = animation.getAnimatedFraction();
                //透明度渐变
                icon.setAlpha(1-time + 0.2f);
            }
        });
        return valueAnimator;
    }

    /**
     * Entry point for callers; each call starts one independent icon.
     */
    public void show(){
        addFloatingIcon(context);
    }

    /**
     * Cubic Bezier evaluator whose two control points are fixed per animator, while the start and
     * end points come from the ValueAnimator.
     */
    public class BezierEvaluator implements TypeEvaluator<PointF> {

        //控制点1
        public PointF controlPoint1;
        //控制点2
        public PointF controlPoint2;

        public BezierEvaluator(PointF controlPoint1, PointF controlPoint2) {
            this.controlPoint1 = controlPoint1;
            this.controlPoint2 = controlPoint2;
        }

        /**
         * Returns a new PointF on every call, so the value read in the update listener belongs to
         * that frame alone.
         */
        @Override
        public PointF evaluate(float t, PointF startValue, PointF endValue) {
            // Computes (1-t)^3*P0 + 3t(1-t)^2*P1 + 3t^2(1-t)*P2 + t^3*P3 for each axis; at t = 0.5
            // the weights are 0.125, 0.375, 0.375 and 0.125, and t = 0 or 1 gives exactly the
            // start or end point.
            PointF pointF = new PointF();

            float b1x = 3 * t * (1 - t) * (1 - t) * controlPoint1.x;
            float b2x = 3 * t * t * (1 - t) * controlPoint2.x;
            pointF.x = startValue.x * (1 - t) * (1 - t) * (1 - t) + b1x + b2x + endValue.x * t * t *t;

            float b1y = 3 * t * (1 - t) * (1 - t) * controlPoint1.y;
            float b2y = 3 * t * t * (1 - t) * controlPoint2.y;
            pointF.y = startValue.y * (1 - t) * (1 - t) * (1 - t) + b1y + b2y + endValue.y * t * t *t;

            return pointF;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes are read from the measure specs, not from getMeasuredWidth, so under an AT_MOST
        // spec they are the upper bound the parent offered.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }
}
