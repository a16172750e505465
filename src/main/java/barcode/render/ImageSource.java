package barcode.render;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * One camera preview frame that a barcode was decoded from: a planar YUV frame (NV21, the preview's
 * default, or YV12) whose first dataWidth * dataHeight bytes are the luminance.
 */
public class ImageSource {

    public final byte[] data;
    public final int dataWidth;
    public final int dataHeight;
    public final int imageFormat;
    /** Clockwise rotation of the frame in degrees. */
    public final int rotation;

    public ImageSource(byte[] data, int dataWidth, int dataHeight, int imageFormat, int rotation) {
        this.data = data;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.imageFormat = imageFormat;
        this.rotation = rotation;
    }

    /**
     * The frame's luminance as a grey bitmap, shrunk by scale (2 takes every second pixel of every
     * second row) and turned upright; the same picture the decoder looked at.
     */
    public Bitmap getBitmap(int scale) {
        int step = Math.max(scale, 1);
        int width = dataWidth / step;
        int height = dataHeight / step;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int grey = data[y * step * dataWidth + x * step] & 0xff;
                pixels[y * width + x] = 0xff000000 | grey << 16 | grey << 8 | grey;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        }
        return bitmap;
    }
}
