/*
 * Builds a pull-to-refresh header: a horizontal row holding a 34dp icon frame, where a rotating
 * arrow sits over a hidden frame-animation spinner, followed by a small grey status label. Callers
 * drive it through the IPullRefreshView callbacks, each of which picks the visible icon and sets
 * the status string. The arrow's orientation is read back from whichever rotate animation was last
 * started on it, so the pull and release hints only restart a rotation when the arrow is not
 * already in that state.
 */
package me.winds.widget.cluster.refresh;

import support.common.ui.util.density.DpUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.winds.widget.R;

public class DeafultRefreshView extends LinearLayout implements IPullRefreshView
{
    public static final int ROTATE_DURATION = 150;
    public static final Interpolator INTERPOLATOR = new DecelerateInterpolator();

    public ImageView arrowView;
    public ImageView progressView;
    public TextView statusText;
    public Animation rotateUpAnimation;
    public Animation rotateDownAnimation;
    public AnimationDrawable loadingDrawable;

    public DeafultRefreshView(Context context)
    {
        this(context, null);
    }

    @SuppressWarnings("deprecation")
    public DeafultRefreshView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);

        FrameLayout iconView = new FrameLayout(context);
        LayoutParams iconLayoutParams = new LayoutParams(
                DpUtils.dp(34),
                DpUtils.dp(34));

        arrowView = new ImageView(context);
        arrowView.setImageResource(R.drawable.ic_refresh_arrow);
        // The 28dp arrow box is centred inside the 34dp frame, so the arrow and the spinner share
        // one centre point.
        FrameLayout.LayoutParams arrowLayoutParams = new FrameLayout.LayoutParams(
                DpUtils.dp(18 + 10),
                DpUtils.dp(18 + 10));
        arrowLayoutParams.gravity = Gravity.CENTER;
        iconView.addView(arrowView, arrowLayoutParams);

        progressView = new ImageView(context);
        FrameLayout.LayoutParams progressLayoutParams = new FrameLayout.LayoutParams(
                DpUtils.dp(34),
                DpUtils.dp(34));
        progressLayoutParams.gravity = Gravity.CENTER;
        iconView.addView(progressView, progressLayoutParams);
        // The cast needs the resource to be an animation-list; the drawable is kept so
        // showRefreshing and showRefreshFinished can start and stop it.
        loadingDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.ic_refresh_loading);
        progressView.setImageDrawable(loadingDrawable);
        // The spinner starts hidden, so only the arrow shows until refreshing begins.
        progressView.setVisibility(View.INVISIBLE);

        addView(iconView, iconLayoutParams);


        statusText = new TextView(context);
        LayoutParams statusTextLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        statusTextLayoutParams.leftMargin = DpUtils.dp(8);
        statusText.setTextSize(12);
        statusText.setTextColor(Color.parseColor("#777777"));

        addView(statusText, statusTextLayoutParams);

        initAnimations();
    }

    private void initAnimations()
    {
        // Rotates about the view's own centre from 0 to -180 degrees; fill-after keeps the final
        // angle, which is what lets getAnimation() stand for the arrow's current orientation.
        rotateUpAnimation = new RotateAnimation(0, -180,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setInterpolator(INTERPOLATOR);
        rotateUpAnimation.setDuration(ROTATE_DURATION);
        rotateUpAnimation.setFillAfter(true);

        rotateDownAnimation = new RotateAnimation(-180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setInterpolator(INTERPOLATOR);
        // A zero duration makes the first use snap instantly; showReleaseHint sets it to
        // ROTATE_DURATION before starting, so from then on it takes 150 ms.
        rotateDownAnimation.setDuration(0);
        rotateDownAnimation.setFillAfter(true);
    }


    @Override
    public void showReleaseHint()
    {
        arrowView.setVisibility(VISIBLE);
        // The down rotation starts only when the arrow has no animation or holds the up rotation,
        // so repeated calls do not replay it.
        if (arrowView.getAnimation() == null || arrowView.getAnimation() == rotateUpAnimation)
        {
            rotateDownAnimation.setDuration(ROTATE_DURATION);
            arrowView.startAnimation(rotateDownAnimation);
        }
        progressView.setVisibility(INVISIBLE);
        statusText.setText(R.string.pulling);
    }

    @Override
    public void showIdleState()
    {
        arrowView.setVisibility(VISIBLE);
        progressView.clearAnimation();
        progressView.setVisibility(INVISIBLE);
        statusText.setText(R.string.pulling);
    }

    @Override
    public void showRefreshing()
    {
        // Clearing drops the held rotation, so getAnimation() becomes null and the next hint
        // treats the arrow as unrotated.
        arrowView.clearAnimation();
        arrowView.setVisibility(INVISIBLE);
        progressView.setVisibility(VISIBLE);
        loadingDrawable.start();
        statusText.setText(R.string.pulling_refreshing);
    }

    @Override
    public void showRefreshFinished()
    {
        arrowView.setImageResource(R.drawable.ic_refresh_arrow);
        arrowView.setVisibility(VISIBLE);
        loadingDrawable.stop();
        progressView.setVisibility(INVISIBLE);
        statusText.setText(R.string.pulling_refreshfinish);
    }

    @Override
    public void showPullHint()
    {
        arrowView.setVisibility(VISIBLE);
        // Mirror of showReleaseHint: the up rotation runs only from no animation or the down
        // rotation.
        if (arrowView.getAnimation() == null || arrowView.getAnimation() == rotateDownAnimation)
        {
            arrowView.startAnimation(rotateUpAnimation);
        }
        progressView.setVisibility(INVISIBLE);
        statusText.setText(R.string.pulling_refresh);
    }

    @Override
    public void onPullMove(float deltaX, float ratio)
    {

    }
}
