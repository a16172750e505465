/*
 * Keeps one shared instance that creates the video cache directory on init, and a static generate
 * that turns a URL into an MD5 hex name. generate does not depend on init having run.
 */
package app.core.cache;

import android.content.Context;
import android.util.Log;

import app.lib.GlobalConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 视频缓存：init 时建立缓存目录（GlobalConfig.CACHE_VIDEO_PATH，位于应用缓存目录下），
 * 缓存文件以地址的 MD5 命名
 */
public class CacheKeyGenerator {

    private static final CacheKeyGenerator INSTANCE = new CacheKeyGenerator();

    private File cacheDir;

    public static CacheKeyGenerator getInstance() {
        return INSTANCE;
    }

    /**
     * Returns this so calls can be chained. A failed mkdirs is only logged, so the directory may
     * still be missing afterwards.
     */
    public CacheKeyGenerator init(Context context) {
        cacheDir = new File(context.getCacheDir(), GlobalConfig.CACHE_VIDEO_PATH);
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            Log.w("CacheKeyGenerator", "cannot create " + cacheDir);
        }
        return this;
    }

    /**
     * 地址的 MD5（32 位小写十六进制），用作缓存文件名
     */
    public static String generate(String url) {
        try {
            // Hashes the UTF-8 bytes of the URL, and a null url throws NullPointerException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking makes the byte unsigned before formatting. For example, byte -1 becomes
                // 255 and prints "ff", and byte 10 prints "0a", so 16 digest bytes always give 32
                // characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so the exception is rethrown unchecked instead
            // of being declared.
            throw new IllegalStateException(e);
        }
    }
}
