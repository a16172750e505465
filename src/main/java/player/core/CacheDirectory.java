package player.core;

import android.content.Context;

import com.example.chaoyun.videoplayer.bean.VideoCacheBean;

import com.example.chaoyun.WrapperApplication;

import java.io.File;

/**
 * Where the player keeps cached videos: path ends with a separator, and each video is stored as
 * key + ".v" with its cache map as key + ".i".
 */
public class CacheDirectory {

    public static String path = defaultPath();

    private static String defaultPath() {
        Context context = WrapperApplication.getContext();
        File base = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(base, "video_cache").getAbsolutePath() + File.separator;
    }

    /**
     * Records the cache files of a video under its key.
     */
    public static void saveCacheInfo(String key, String videoPath, String mapPath) {
        VideoCacheStore.save(new VideoCacheBean(key, videoPath, mapPath));
    }
}
