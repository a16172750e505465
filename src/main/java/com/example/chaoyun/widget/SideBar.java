/*
 * Draws a vertical index strip of 28 labels (an up arrow, A to Z, and #) in equal slots and turns
 * touches on it into label callbacks. dispatchTouchEvent maps the touch Y to a slot index and
 * reports that label on down and move. It reports a release on up or cancel through the single
 * listener set with setOnTouchingLetterChangedListener. onDraw and the touch mapping both divide
 * the view height by the label count, so the same array order decides what is drawn and what is
 * hit.
 */
package com.example.chaoyun.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SideBar extends View {
    public OnTouchingLetterChangedListener touchListener;
    public Paint paint = new Paint();
    /**
     * Set to true on ACTION_DOWN and back to false on ACTION_UP or ACTION_CANCEL in
     * dispatchTouchEvent.
     */
    public boolean touching = false;

    /**
     * Order matters: the touch index and the drawn slot index both address this array, so slot 0
     * at the top is the arrow and slot 27 at the bottom is #.
     */
    public static String[] indexLetters = {"↑", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z", "#"};

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context) {
        this(context, null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        // 按触摸位置换算出字母下标
        final int oldPosition = (int) (y / getHeight() * indexLetters.length);

        // Example with height 560: y = 100 gives 100 / 560 * 28 = 5, so E is reported. The cast
        // truncates toward zero, so a touch less than one slot above the top still gives 0, while
        // indexes outside 0..27 report nothing.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                if (oldPosition > -1 && oldPosition < indexLetters.length) {
                    if (touchListener != null) {
                        touchListener.onLetterChanged(indexLetters[oldPosition]);
                    }
                }
                invalidate();
                break;
            // Every move event inside the strip reports the current label again, so the listener
            // can receive the same letter many times in a row; no redraw is requested here.
            case MotionEvent.ACTION_MOVE:
                if (oldPosition > -1 && oldPosition < indexLetters.length) {
                    if (touchListener != null) {
                        touchListener.onLetterChanged(indexLetters[oldPosition]);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only ACTION_UP and ACTION_CANCEL clear touching and call onTouchReleased; other
                // actions fall through the switch.
                touching = false;
                if (touchListener != null) {
                    touchListener.onTouchReleased();
                }
                invalidate();
                break;
        }

        // Returning true for every action keeps the whole gesture on this view, even when it
        // starts or strays outside the letter slots.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer slot height; with height 560 each slot is 20 px and label i has its baseline at
        // 20 * (i + 1), so A sits on y = 40 and # on y = 560.
        int singleHeight = height / indexLetters.length;
        for (int i = 0; i < indexLetters.length; i++) {
            paint.setColor(Color.parseColor("#474747"));
            paint.setAntiAlias(true);
            paint.setTextSize(25);

            // Centres each label horizontally by subtracting half its measured width from the
            // middle of the view.
            float xPos = width / 2 - paint.measureText(indexLetters[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(indexLetters[i], xPos, yPos, paint);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.touchListener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        void onLetterChanged(String s);

        void onTouchReleased();
    }
}
