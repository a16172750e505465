package app.ui.utils;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import com.example.chaoyun.WrapperApplication;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Images a web page hands over (a link or inline data) and saving them to the album. Runs off the
 * main thread: the download blocks.
 */
public class ImageUtils {

    private static final String TAG = "ImageUtils";

    /** The picture at the link, or null when it cannot be fetched. */
    public static Bitmap downloadImage(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(20000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            Log.w(TAG, "download " + url + " failed", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** A data URL ("data:image/png;base64,...") or bare Base64 text, else a file path. */
    public static Bitmap decodeImage(String src) {
        try {
            String data = src.startsWith("data:") ? src.substring(src.indexOf(',') + 1) : src;
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            return bitmap != null ? bitmap : BitmapFactory.decodeFile(src);
        } catch (IllegalArgumentException e) {
            return BitmapFactory.decodeFile(src);
        }
    }

    /** Saves the picture as a JPEG in the album; false when there is nothing to save. */
    public static boolean saveImage(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = WrapperApplication.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = WrapperApplication.getApplication().getContentResolver().openOutputStream(uri)) {
            return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            Log.w(TAG, "save failed", e);
            return false;
        }
    }
}
