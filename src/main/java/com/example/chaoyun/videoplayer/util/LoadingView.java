/*
 * Draws a horizontal bar that widens from the centre by 10 pixels per frame until it reaches the
 * view width, fading as it grows, then starts again at the start width. A Handler message loop
 * drives the frames: each message invalidates the view and queues the next one after timePeriod
 * milliseconds. The loop starts in the constructor, is stopped by onDetachedFromWindow and is
 * resumed by onAttachedToWindow. Colour, stroke width, start width and maximum width come from the
 * LoadingView styleable attributes.
 */
package com.example.chaoyun.videoplayer.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.example.chaoyun.R;

import java.util.regex.Pattern;

/**
 * 加载动画
 */
public class LoadingView extends View {
    /**
     * progress is the current bar length in pixels; timePeriod is the delay between frames in
     * milliseconds, 1 by default.
     */
    public int width, height, progressWidthStart, maxWidth, strokeWidth, progress, timePeriod = 1;
    public Paint paint;
    public String color;
    public Handler handler;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index into the LoadingView styleable (0 colour, 1 stroke width, 2
        // start width, 3 maximum width), so the declared order must match; the defaults are pixel
        // values.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
        String color = a.getString(0);
        maxWidth = (int) a.getDimension(3, 600);
        strokeWidth = (int) a.getDimension(1, 5);
        progressWidthStart = (int) a.getDimension(2, 100);
        progress = progressWidthStart;

        // matches() needs the whole string, so only #RRGGBB is accepted; a value with its own
        // alpha digits is rejected, since onDraw prepends alpha.
        Pattern pattern = Pattern.compile("^#[A-Fa-f0-9]{6}");
        if (color == null) this.color = "#808080";
        else if (pattern.matcher(color).matches()) this.color = color;
        else
            throw new IllegalArgumentException("wrong color string type!");
        a.recycle();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);

        // Handler on the constructing thread's looper; each message redraws and queues the next,
        // so one queued message keeps the loop running.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                invalidate();
                sendEmptyMessageDelayed(1, timePeriod);
            }
        };
        handler.sendEmptyMessageDelayed(1, timePeriod);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(
                measureSize(widthMeasureSpec, true),
                measureSize(heightMeasureSpec, false));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // The width must be at least progressWidthStart, or this throws.
        if (w < progress) progress = progressWidthStart;
        if (w < progress)
            throw new IllegalArgumentException("the progressWidth must less than mWidth");
        // Stroke width is set to the view height so the bar fills the view vertically.
        paint.setStrokeWidth(h);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the loop only when no frame is queued, so attaching after construction does not
        // start a second loop that would double the frame rate.
        if (!handler.hasMessages(1)) handler.sendEmptyMessageDelayed(1, timePeriod);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops every queued frame, which ends the loop while detached.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private int measureSize(int measureSpec, boolean isWidth) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                // Preferred size is maxWidth for width and strokeWidth for height, capped by the
                // parent's limit.
                result = Math.min(isWidth ? maxWidth : strokeWidth, size);
                break;
            case MeasureSpec.UNSPECIFIED:
                result = isWidth ? maxWidth : strokeWidth;
                break;
            default:
                result = isWidth ? maxWidth : strokeWidth;
                break;
        }
        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With width 600 and start 100, the drawn lengths run 110, 120, ... 600, then reset to 100
        // on the next frame.
        if (progress < width)
            progress += 10;
        else
            progress = progressWidthStart;
        // Alpha falls as the bar grows, in integer steps: width 600 and progress 300 give 255 -
        // 127 = 128. The floor of 30 keeps it at two hex digits, so the colour string stays
        // #AARRGGBB.
        int a = 255 - 255 * progress / width;
        a = a > 255 ? 255 : a;
        a = a < 30 ? 30 : a;
        String s = Integer.toHexString(a);
        paint.setColor(Color.parseColor("#" + s + color.substring(1, color.length())));
        // Centred line: width 600 and progress 200 run from x 200 to x 400, at half the stroke
        // width from the top.
        canvas.drawLine(width / 2 - (progress / 2), strokeWidth / 2,
                width / 2 + (progress / 2), strokeWidth / 2, paint);
    }

    public void setTimePeriod(int timePeriod) {
        // Non-positive values are ignored; a new delay applies from the next queued frame.
        if (timePeriod > 0) this.timePeriod = timePeriod;
    }
}
