package barcode.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

/**
 * One camera preview frame (NV21 or another YuvImage format) that a barcode was decoded from.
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
     * The frame as a bitmap, shrunk by scale (2 gives half width and height) and turned upright.
     */
    public Bitmap getBitmap(int scale) {
        int format = imageFormat == 0 ? ImageFormat.NV21 : imageFormat;
        YuvImage image = new YuvImage(data, format, dataWidth, dataHeight, null);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(0, 0, dataWidth, dataHeight), 90, buffer);
        byte[] jpeg = buffer.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(scale, 1);
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        if (bitmap != null && rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }
        return bitmap;
    }
}
