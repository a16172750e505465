/*
 * Circular progress view: onDraw paints a gray ring, then an arc in the current theme color
 * starting at 90 degrees (straight down), then the percentage text in the center. setProgress
 * stores the value and redraws; setMax only stores. Size comes from the measured width alone, so
 * the drawing assumes a square view.
 */
package com.example.chaoyun.widget;

import skin.lib.core.theme.ThemeColorHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class MyCircleProgress extends View {

    public static final String TAG = "MyCircleProgress";

    //当前进度和最大进度
    public int progress = 1;
    /**
     * Default range of 100, so progress reads directly as a percentage until setMax changes it.
     */
    public int max = 100;

    public Paint paint;
    public RectF arcRect;
    public Rect textBounds;

    public float strokeWidth = 20;
    /**
     * Side length used for every drawing coordinate, taken from the measured width in onMeasure.
     */
    public float viewSize; // 控件的尺寸

    public MyCircleProgress(Context context) {
        this(context, null);
    }

    public MyCircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //创建画笔、圆弧及文字矩形
        paint = new Paint();
        paint.setAntiAlias(true);
        arcRect = new RectF();
        textBounds = new Rect();
    }

    public void setProgress(int progress) {
        Log.i(TAG,"当前值："+progress+"，最大值："+max);
        this.progress = progress;
        // invalidate schedules onDraw, which reads progress and max again.
        invalidate(); // 重新绘制
    }

    public void setMax(int max) {
        // There is no invalidate here, so a new max shows only at the next redraw; calling it
        // before setProgress makes both take effect together.
        this.max = max;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /**
         * 画灰色底部圆圈
         */
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth); // 线宽
        paint.setColor(Color.GRAY);
        float center = viewSize / 2;
        // The stroke is centered on the path, so with viewSize 200 and stroke 20 the radius is 80
        // and the ring covers 70 to 90 px from the center.
        float radius = center - strokeWidth;
        canvas.drawCircle(center, center, radius, paint);

        /**
         * 画进度圆弧
         */
        paint.setColor(Color.parseColor(ThemeColorHelper.getThemeColor()));
        // Insetting by strokeWidth gives the arc the same radius as the gray circle. The sweep
        // uses integer math: progress 1 with max 3 sweeps 1*360/3 = 120 degrees, and the defaults
        // give 3 degrees.
        arcRect.set(strokeWidth, strokeWidth, viewSize - strokeWidth, viewSize - strokeWidth);
        // 绘制圆弧，每次画 progress * 360/ max 度
        canvas.drawArc(arcRect, 90, progress * 360 / max, false, paint);

        /**
         * 画文字
         */
        String text = progress * 100 / max + "%";
        // The percentage is also integer math, so progress 1 of 3 shows 33%. The paint style is
        // still STROKE from the ring, so with width 0 the glyphs are drawn as hairline outlines at
        // 40 px.
        paint.setStrokeWidth(0);
        paint.setTextSize(40);
        paint.getTextBounds(text, 0, text.length(), textBounds);
        paint.setColor(Color.parseColor(ThemeColorHelper.getThemeColor()));
        // x is moved left by half the text width, and the baseline is moved down by half the text
        // height, which centers the text on the ring.
        canvas.drawText(text, center - textBounds.width() / 2, center + textBounds.height() / 2, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width is read, so a view taller than it is wide still draws a circle sized to
        // its width.
        viewSize = getMeasuredWidth();
    }
}
