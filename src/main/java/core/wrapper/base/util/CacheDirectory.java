/*
 * Keeps the logged-in user's id in a static field and caches remote files in a download folder
 * under the app's cache directory. A file is named by the MD5 hex of its url plus a short
 * extension, so getCachedPath finds a finished download again without any index. download answers
 * from the cache at once when it can. Otherwise it streams the body through OkHttp into a .part
 * file and renames that file into place only after the whole body is written.
 */
package core.wrapper.base.util;

import android.text.TextUtils;
import android.util.Log;

import com.example.chaoyun.WrapperApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The logged-in user's id and the user's file cache: remote files (videos) are downloaded once
 * into the app's cache directory, named by the md5 of their url, and found there again.
 */
public class CacheDirectory {

    /**
     * Download progress and result; called on the download thread.
     */
    public interface DownloadCallback {
        /** @param path the local file */
        void onDownloadSuccess(String path);

        void onDownloadFailed();

        /** @param progress 0 to 100 */
        void onDownloading(int progress);
    }

    private static final String TAG = "CacheDirectory";
    private static final CacheDirectory INSTANCE = new CacheDirectory();
    private static String userId = "";

    private final OkHttpClient client = new OkHttpClient();

    public static CacheDirectory getInstance() {
        return INSTANCE;
    }

    public static void setUserId(String id) {
        userId = id == null ? "" : id;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getCurrentUserId() {
        return userId;
    }

    private static File cacheDir() {
        File dir = new File(WrapperApplication.getApplication().getCacheDir(), "download");
        // The folder is created on every lookup so it exists before any file is written into it.
        // The result is ignored because the folder may already exist.
        dir.mkdirs();
        return dir;
    }

    private static File cacheFile(String url) {
        String name = md5(url);
        int dot = url.lastIndexOf('.');
        // The extension is kept only when the last dot comes after the last slash and is at most
        // five characters counting the dot. For example, .../clip.mp4 keeps .mp4, while
        // .../v1.2/clip and a url ending in .mpeg?x=1 keep nothing.
        String ext = dot > url.lastIndexOf('/') && url.length() - dot <= 5 ? url.substring(dot) : "";
        return new File(cacheDir(), name + ext);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger with signum 1 reads the digest as unsigned, so no minus sign appears, and
            // %032x pads the result with zeros to 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(text.hashCode());
        }
    }

    /**
     * The local path of url's cached copy, or "" when it is not cached.
     */
    public static String getCachedPath(String url) {
        if (TextUtils.isEmpty(url)) return "";
        File file = cacheFile(url);
        return file.isFile() ? file.getAbsolutePath() : "";
    }

    /**
     * Downloads url into the cache unless it is there already; either way the callback gets the
     * local path.
     */
    public void download(final String url, final DownloadCallback callback) {
        String cached = getCachedPath(url);
        // A cache hit calls onDownloadSuccess synchronously on the caller's thread, while the
        // network path calls back on OkHttp's callback thread.
        if (!TextUtils.isEmpty(cached)) {
            callback.onDownloadSuccess(cached);
            return;
        }
        final Request request;
        try {
            // A null, malformed or non-http url makes the builder throw a RuntimeException, which
            // is reported synchronously as a failure.
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            callback.onDownloadFailed();
            return;
        }
        callback.onDownloading(0);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "download " + url + " failed", e);
                callback.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                File target = cacheFile(url);
                File part = new File(target.getPath() + ".part");
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        callback.onDownloadFailed();
                        return;
                    }
                    long total = body.contentLength();
                    long done = 0;
                    int last = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            if (total > 0) {
                                // contentLength is -1 when the length is unknown, so no progress
                                // is reported in that case. Otherwise a call is made only when the
                                // whole percentage changes; for example, 5000 of 200000 bytes
                                // gives 2.
                                int progress = (int) (done * 100 / total);
                                if (progress != last) {
                                    last = progress;
                                    callback.onDownloading(progress);
                                }
                            }
                        }
                    }
                    // A failed rename is turned into an IOException so it takes the same path as a
                    // failed write: the .part file is deleted and the failure is reported.
                    if (!part.renameTo(target)) {
                        throw new IOException("can't move " + part + " to " + target);
                    }
                    callback.onDownloadSuccess(target.getAbsolutePath());
                } catch (IOException e) {
                    part.delete();
                    Log.w(TAG, "download " + url + " failed", e);
                    callback.onDownloadFailed();
                }
            }
        });
    }
}
