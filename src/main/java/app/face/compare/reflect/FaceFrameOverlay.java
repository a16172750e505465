/*
 * Draws the face-capture overlay above the camera preview: a circle stroked in frameColor, with
 * two centred lines of text, the title and the message, above it. The FaceFrameView setters update
 * the public fields and call postInvalidate, so they work from any thread, and onDraw recomputes
 * the frame from the current view size on every pass.
 */
package app.face.compare.reflect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * 盖在刷脸预览上的人脸框：中间一个圆形取景框（颜色表示人脸是否到位），上方显示提示文字。
 */
public class FaceFrameOverlay extends View implements FaceFrameView {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF faceRect;
    public String message = "", title = "", debugInfo = "";
    public int textColor = Color.WHITE, frameColor = Color.BLUE;

    public FaceFrameOverlay(Context context) {
        super(context);
    }

    @Override
    public RectF toRectF(Rect rect) {
        return new RectF(rect);
    }

    @Override
    public void setFaceRect(RectF rectF) {
        faceRect = rectF;
        postInvalidate();
    }

    /** 取景框：视图中部、宽度七成的正方形。 */
    @Override
    public RectF getFaceRect() {
        // A square 70% of the width, centred horizontally, with its top at 20% of the height; e.g.
        // a 1000x2000 view gives left 150, top 400 and side 700.
        float size = getWidth() * 0.7f;
        float left = (getWidth() - size) / 2;
        float top = getHeight() * 0.2f;
        return new RectF(left, top, left + size, top + size);
    }

    @Override
    public void showMessage(String str) {
        // Null becomes an empty string, so onDraw never passes null to drawText.
        message = str == null ? "" : str;
        postInvalidate();
    }

    @Override
    public void showTitle(String str) {
        title = str == null ? "" : str;
        postInvalidate();
    }

    /** 显示字符串资源 resId 对应的提示。 */
    @Override
    public void setProgress(int resId) {
        showMessage(getContext().getString(resId));
    }

    @Override
    public void setTextColor2(int color) {
        textColor = color;
        postInvalidate();
    }

    @Override
    public void setVisibility2(int color) {
        // The int sets the stroke colour of the frame circle.
        frameColor = color;
        postInvalidate();
    }

    @Override
    public void setAngleInfo(String info) {
        debugInfo = info;
    }

    @Override
    public void setPercentInfo(String info) {
        debugInfo = info;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF frame = getFaceRect();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(frameColor);
        canvas.drawOval(frame, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(44);
        paint.setTextAlign(Paint.Align.CENTER);
        // Title and message baselines sit 120 px and 50 px above the frame top, with fixed pixel
        // sizes; a frame top of 400 puts them at 280 and 350.
        canvas.drawText(title, getWidth() / 2f, frame.top - 120, paint);
        canvas.drawText(message, getWidth() / 2f, frame.top - 50, paint);
    }
}
