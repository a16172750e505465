/*
 * Draws a white frame rectangle over the preview and centres the tip text 80 px below it. Nothing
 * is drawn until setFrameRect is called, and neither setter calls invalidate, so a new value shows
 * at the next redraw.
 */
package com.webank.mbank.ocr.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * 盖在预览上的遮罩：画出证件取景框，框下方显示当前提示文字。
 */
public class PreviewMaskView extends View {

    public String tipInfo = "";
    public Rect frameRect;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PreviewMaskView(Context context) {
        super(context);
    }

    public void setFrameRect(Rect frameRect) {
        this.frameRect = frameRect;
    }

    public String getTipInfo() {
        return tipInfo;
    }

    public void setTipInfo(String tipInfo) {
        // null is stored as "", so onDraw never passes null to drawText.
        this.tipInfo = tipInfo == null ? "" : tipInfo;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frameRect == null) {
            return;
        }
        // The one Paint is shared by the stroke and the text, so the style is set again on every
        // draw.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
        canvas.drawRect(frameRect, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(40);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(tipInfo, frameRect.centerX(), frameRect.bottom + 80, paint);
    }
}
