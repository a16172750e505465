// Stand-in for ArcProgress (com.czp.library, ArcProgressBar; not served): a progress bar whose
// centre is drawn by an OnCenterDraw.
package com.czp.library;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ArcProgress extends ProgressBar {
    private OnCenterDraw onCenterDraw;

    public ArcProgress(Context context) {
        super(context);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCenterDraw(OnCenterDraw onCenterDraw) {
        this.onCenterDraw = onCenterDraw;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (onCenterDraw != null) {
            onCenterDraw.draw(canvas, getWidth() / 2, getHeight() / 2, getProgress());
        }
    }

    /** Draws the centre of the progress ring. */
    public interface OnCenterDraw {
        void draw(Canvas canvas, int x, int y, int progress);
    }
}
