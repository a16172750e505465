/*
 * Writes a camera preview frame to one fixed file as a JPEG at quality 50, compressed straight
 * from the frame's YUV bytes. It returns that same File, or null for a null frame or a failed
 * write. Each call opens the file without append, so it overwrites the last frame.
 */
package app.camera.frame;

import app.camera.util.Transformer;

import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileFrameTransform implements Transformer<PreviewFrame, File> {
    public static final String TAG = "Frame2FileTransform";

    public File file;

    public FileFrameTransform(File file) {
        this.file = file;
    }

    @Override
    public File transform(PreviewFrame previewFrame) {
        if (previewFrame == null) {
            return null;
        }
        String msg = "arrive: " + previewFrame.getData().length;
        int w = previewFrame.getSize().width;
        int h = previewFrame.getSize().height;
        long start = System.currentTimeMillis();

        // The clone keeps the YuvImage off the frame's own array. As in the bitmap transform, only
        // NV21 and YUY2 frames can be wrapped.
        YuvImage image = new YuvImage(previewFrame.getData().clone(), previewFrame.getFormat(), w, h, null);
        // try-with-resources closes the stream even if compression throws. An IOException from
        // opening or writing is printed and null is returned.
        try (FileOutputStream os = new FileOutputStream(file)) {
            image.compressToJpeg(new Rect(0, 0, w, h), 50, os);

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        msg = "arrive: " + "operate use time:" + (System.currentTimeMillis() - start);

        // The File handed to the constructor is returned as it is, not a new path.
        return file;
    }

}
