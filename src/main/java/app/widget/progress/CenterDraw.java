/*
 * Decodes one drawable resource at construction and draws it centred on the point that ArcProgress
 * passes to each draw call.
 */
package app.widget.progress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.czp.library.ArcProgress;

/**
 * Draws a picture in the middle of an ArcProgress ring.
 */
public class CenterDraw implements ArcProgress.OnCenterDraw {

    private final Bitmap bitmap;

    public CenterDraw(Context context, int drawableRes) {
        // Decoded once. This is null when the resource cannot be decoded as a bitmap, and then
        // draw does nothing.
        bitmap = BitmapFactory.decodeResource(context.getResources(), drawableRes);
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int progress) {
        if (bitmap != null) {
            // x and y are the centre, so half of the bitmap's size is subtracted, and progress is
            // not used.
            canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2f, y - bitmap.getHeight() / 2f, null);
        }
    }
}
