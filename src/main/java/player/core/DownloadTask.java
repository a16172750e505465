/*
 * Downloads a url on the calling thread with a shared OkHttp client into a .v.part file in the
 * cache directory, reporting progress in whole percents. The finished file is then renamed to
 * key.v and recorded with its .i map path before success is reported. The key comes from the cache
 * url, not the fetched source. Directory, HTTP, I/O, bad-url and rename failures each report
 * onDownloadFailed.
 */
package player.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.core.cache.CacheKeyGenerator;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a video into the player cache as key + ".v", where the key is made from the cache
 * url, and records it in VideoCacheStore. Runs on the calling thread.
 */
public class DownloadTask {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public final String key;

    public interface DownloadCallback {
        void onDownloadSuccess(String path);

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    /**
     * @param cacheUrl the url the cache key is made from (the source with the cache prefix)
     */
    public DownloadTask(String cacheUrl) {
        this.key = CacheKeyGenerator.generate(cacheUrl);
    }

    public void download(String source, DownloadCallback callback) {
        File dir = new File(CacheDirectory.path);
        File target = new File(dir, key + ".v");
        File partial = new File(dir, key + ".v.part");
        // The directory is created on first use. If that fails, the method ends before any
        // request.
        if (!dir.exists() && !dir.mkdirs()) {
            callback.onDownloadFailed();
            return;
        }
        // try-with-resources closes the response on every path, including the early returns.
        try (Response response = CLIENT.newCall(new Request.Builder().url(source).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                callback.onDownloadFailed();
                return;
            }
            // OkHttp gives -1 when the length is unknown, and then no progress is reported.
            long total = body.contentLength();
            long done = 0;
            int lastProgress = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        // Progress is reported only when the percent changes: 2,500 of 10,000
                        // bytes gives 25, and further chunks still within 25 percent send nothing.
                        int progress = (int) (done * 100 / total);
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            callback.onDownloading(progress);
                        }
                    }
                }
            }
            // key.v is created only after the whole body has been written to the partial file.
            if (!partial.renameTo(target)) {
                callback.onDownloadFailed();
                return;
            }
            CacheDirectory.saveCacheInfo(key, target.getAbsolutePath(), CacheDirectory.path + key + ".i");
            callback.onDownloadSuccess(target.getAbsolutePath());
        } catch (IOException | IllegalArgumentException e) {
            // The partial file is removed on an I/O error or on the IllegalArgumentException that
            // Request.Builder throws for an invalid source url.
            partial.delete();
            callback.onDownloadFailed();
        }
    }
}
