/*
 * Encodes text into a barcode with ZXing's MultiFormatWriter and turns the resulting BitMatrix
 * into an Android bitmap. The encode methods rethrow WriterException as is and wrap any other
 * exception in one. The encodeToBitmap variants chain an encode step into toBitmap.
 */
package barcode.render;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;

import java.util.Map;

import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

public class BarcodeRenderer {

    /**
     * Opaque ARGB colors for set and unset matrix bits.
     */
    public static final int BLACK = 0xFF000000;
    public static final int WHITE = 0xFFFFFFFF;

    public Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Pixels are stored row by row, so (x, y) sits at index y * width + x; in a 3-wide matrix,
        // (1, 2) is index 7.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? BLACK : WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width because the pixel array has no padding between rows.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Any non-WriterException thrown by the writer, such as an IllegalArgumentException for an
     * unsupported format, comes back wrapped in a WriterException.
     */
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        BitMatrix result;
        try {
            MultiFormatWriter writer = new MultiFormatWriter();
            result = writer.encode(contents, format, width, height);
        } catch (WriterException e) {
            throw e;
        } catch (Exception e) {
            // Wrap any other exception in a WriterException, but avoid double-wrapping.
            throw new WriterException(e);
        }

        return result;
    }

    /**
     * Same as encode, but passes hints such as margin or error correction to the writer.
     */
    public BitMatrix encodeWithHints(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        BitMatrix result;
        try {
            MultiFormatWriter writer = new MultiFormatWriter();
            result = writer.encode(contents, format, width, height, hints);
        } catch (WriterException e) {
            throw e;
        } catch (Exception e) {
            // Wrap any other exception in a WriterException, but avoid double-wrapping.
            throw new WriterException(e);
        }

        return result;
    }

    public Bitmap encodeToBitmap(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        BitMatrix matrix = encode(contents, format, width, height);
        return toBitmap(matrix);
    }

    public Bitmap encodeToBitmapWithHints(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        BitMatrix matrix = encodeWithHints(contents, format, width, height, hints);
        return toBitmap(matrix);
    }
}
