/*
 * Turns a camera preview frame into an upright Bitmap. The raw YUV bytes are compressed to an
 * in-memory JPEG at quality 50 and decoded again with the configured BitmapFactory options. The
 * decoded image is then mirrored for a front-facing frame and rotated by the frame's rotation. A
 * null frame gives null.
 */
package app.camera.frame;

import app.camera.util.Transformer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

public class BitmapFrameTransform implements Transformer<PreviewFrame, Bitmap> {
    public static final String TAG = "Frame2BitmapTransform";

    /**
     * Shared by every call: when it is null, transform puts in a fresh Options object, which later
     * calls then decode with.
     */
    public BitmapFactory.Options options;

    public BitmapFrameTransform(BitmapFactory.Options options) {
        this.options = options;
    }

    @Override
    public Bitmap transform(PreviewFrame previewFrame) {
        if (previewFrame == null) {
            return null;
        }
        String msg = "arrive: " + previewFrame.getData().length;
        int w = previewFrame.getSize().width;
        int h = previewFrame.getSize().height;
        long start = System.currentTimeMillis();

        // The clone keeps the YuvImage off the frame's own array. YuvImage takes only the NV21 and
        // YUY2 formats, so any other frame format makes this constructor throw.
        YuvImage image = new YuvImage(previewFrame.getData().clone(), previewFrame.getFormat(), w, h, null);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(0, 0, w, h), 50, os);

        // the options read before the null check are the ones used for decoding
        BitmapFactory.Options decodeOptions = options;
        if (decodeOptions == null) {
            options = new BitmapFactory.Options();
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(os.toByteArray(), 0, os.size(), decodeOptions);

        Matrix matrix = new Matrix();
        if (previewFrame.getFacing().isFront()) {
            matrix.postScale(-1, 1); // 镜像水平翻转
        }
        // postRotate comes after postScale, so the flip is applied first. A front frame rotated by
        // 90 is mirrored and then turned, which matches getRotationMatrix in CameraUtils.
        matrix.postRotate(previewFrame.getRotation());


        // With filter set to true the scaled or rotated pixels are smoothed. For a 90 or 270
        // rotation the new bitmap's width and height swap, so 640x480 becomes 480x640.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        msg = "arrive: " + "operate use time:" + (System.currentTimeMillis() - start);

        return bitmap;
    }

}
