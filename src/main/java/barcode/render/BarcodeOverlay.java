/*
 * Pairs a ZXing decode Result with an ImageSource and draws the result points over a copy of that
 * source's bitmap. renderOverlay asks the source for a bitmap at the scale field and divides each
 * point's coordinates by that same scale before drawing. Two points become one line, four points
 * of a UPC-A or EAN-13 result become two lines, and any other count becomes separate dots. The
 * other getters pass straight through to the Result, so result must be non-null before they are
 * called.
 */
package barcode.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultMetadataType;

import java.util.Map;

import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

public class BarcodeOverlay {

    /**
     * Stroke width for the single line drawn when the result has exactly two points.
     */
    public static final float LINE_WIDTH = 4f;
    /**
     * Stroke width for the dots drawn when points are neither a pair nor a four-point UPC-A/EAN-13
     * set.
     */
    public static final float POINT_WIDTH = 10f;

    public Result result;
    public ImageSource config;

    /**
     * The same value goes to config.getBitmap and divides every point coordinate, so the image and
     * the points use one factor.
     */
    public final int scale = 2;

    public BarcodeOverlay(Result result, ImageSource config) {
        this.result = result;
        this.config = config;
    }

    /**
     * Draws nothing if either end is null; coordinates use float division, so point (200, 100) at
     * scale 2 lands at (100, 50).
     */
    public static void drawLine(Canvas canvas, Paint paint, ResultPoint a, ResultPoint b, int scale) {
        if (a != null && b != null) {
            canvas.drawLine(a.getX() / scale, a.getY() / scale,
                    b.getX() / scale, b.getY() / scale, paint);
        }
    }

    public ResultPoint[] getPoints() {
        return result.getResultPoints();
    }

    public BarcodeFormat getFormat() {
        return result.getBarcodeFormat();
    }

    public Bitmap getBitmap() {
        return config.getBitmap(scale);
    }

    public byte[] getRawBytes() {
        return result.getRawBytes();
    }

    public Bitmap renderOverlay(int overlayColor) {
        Bitmap bitmap = getBitmap();
        ResultPoint[] points = result.getResultPoints();
        // With no points or no bitmap, the bitmap from getBitmap is returned as is, which may be
        // null.
        if (points != null && points.length > 0 && bitmap != null) {
            // Drawing happens on a new ARGB_8888 bitmap of the same size, so the source bitmap is
            // not modified.
            Bitmap overlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(overlay);
            canvas.drawBitmap(bitmap, 0, 0, null);

            Paint paint = new Paint();
            paint.setColor(overlayColor);
            if (points.length == 2) {
                paint.setStrokeWidth(LINE_WIDTH);
                drawLine(canvas, paint, points[0], points[1], scale);
            } else if (points.length == 4 &&
                    (result.getBarcodeFormat() == BarcodeFormat.UPC_A ||
                     result.getBarcodeFormat() == BarcodeFormat.EAN_13)) {
                // Special case: draw two lines
                drawLine(canvas, paint, points[0], points[1], scale);
                // This branch never calls setStrokeWidth, so both lines use the Paint's default
                // stroke width.
                drawLine(canvas, paint, points[2], points[3], scale);
            } else {
                // Reached for one, three or more points, and for four points of any other format;
                // null entries are skipped.
                paint.setStrokeWidth(POINT_WIDTH);
                for (ResultPoint point : points) {
                    if (point != null) {
                        canvas.drawPoint(point.getX() / scale, point.getY() / scale, paint);
                    }
                }
            }

            bitmap = overlay;
        }
        return bitmap;
    }

    public int getOverlayScale() {
        return scale;
    }

    public Result getResult() {
        return result;
    }

    public Map<ResultMetadataType, Object> getResultMetadata() {
        return result.getResultMetadata();
    }

    public String getText() {
        return result.getText();
    }

    public long getTimestamp() {
        return result.getTimestamp();
    }

    @Override
    public String toString() {
        // Returns the decoded text, so printing an overlay shows its barcode content.
        return result.getText();
    }

}
