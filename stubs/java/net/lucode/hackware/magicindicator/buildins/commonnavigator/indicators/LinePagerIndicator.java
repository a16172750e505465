// Stand-in for MagicIndicator's LinePagerIndicator (net.lucode.hackware:magicindicator, not
// served): draws a line under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineWidth;
    private float lineHeight = 6;
    private float yOffset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float left;
    private float right;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    /** The first color is the line color. */
    public void setColors(Integer... colors) {
        if (colors != null && colors.length > 0) {
            // Only the first color is used; MagicIndicator cycles colors by page position.
            paint.setColor(colors[0]);
        }
    }

    @Override
    public void onPositionSelected(View titleView) {
        float center = titleView.getLeft() + titleView.getWidth() / 2f;
        // WRAP_CONTENT uses the full title width here, as MATCH_EDGE does; MagicIndicator spans
        // just the title's text.
        float width = mode == MODE_EXACTLY ? lineWidth : titleView.getWidth();
        left = center - width / 2f;
        right = center + width / 2f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bottom = getHeight() - yOffset;
        canvas.drawRect(left, bottom - lineHeight, right, bottom, paint);
    }
}
