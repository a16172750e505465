package core.wrapper.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Log;

import com.example.chaoyun.WrapperApplication;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Saves pictures into the system gallery. Call from a background thread: fromUrl downloads.
 */
public class ApiDispatcher {

    private static final String TAG = "ApiDispatcher";

    /** Downloads a picture; null when it can't be fetched or decoded. */
    public static Bitmap fromUrl(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.w(TAG, "download " + url + " failed", e);
            return null;
        }
    }

    /** Decodes a local picture file; null when it can't be read. */
    public static Bitmap fromFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Inserts the picture into the gallery; returns its content uri, or null when nothing was saved. */
    public static String save(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return MediaStore.Images.Media.insertImage(WrapperApplication.getApplication().getContentResolver(),
                bitmap, "IMG_" + System.currentTimeMillis(), null);
    }
}
