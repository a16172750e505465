// Stand-in for WheelPicker (com.itheima.wheelpicker, a fork of aigestudio WheelPicker; not served):
// a list picker that shows the selected item between its neighbours; a tap on the upper or lower
// half moves the selection by one.
package com.itheima.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    private List data = new ArrayList();
    private int currentPosition;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(40);
    }

    public List getData() {
        return data;
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList() : data;
        setSelectedItemPosition(currentPosition);
    }

    public void setSelectedItemPosition(int position) {
        currentPosition = data.isEmpty() ? 0 : Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    public int getCurrentItemPosition() {
        return currentPosition;
    }

    /**
     * Only a finger lift is handled, moving the selection by one toward the tapped half, while the
     * real picker scrolls by dragging and flinging.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setSelectedItemPosition(currentPosition + (event.getY() < getHeight() / 2f ? -1 : 1));
            performClick();
        }
        return true;
    }

    /**
     * Exactly three rows are drawn here, while the real picker's visible item count can be set.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float step = getHeight() / 3f;
        for (int i = -1; i <= 1; i++) {
            int index = currentPosition + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(data.get(index)), getWidth() / 2f, step * (i + 1) + step / 2f, paint);
        }
    }
}
