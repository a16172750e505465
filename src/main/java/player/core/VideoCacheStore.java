package player.core;

import com.example.chaoyun.videoplayer.bean.VideoCacheBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Records of cached videos, looked up by the video file's name (key + ".v"). A file already in
 * the cache directory counts as cached even without a record from this run.
 */
public class VideoCacheStore {

    private static final Map<String, VideoCacheBean> RECORDS = new HashMap<>();

    public static synchronized void save(VideoCacheBean bean) {
        RECORDS.put(new File(bean.getVideoPath()).getName(), bean);
    }

    /**
     * The record of the video file with this name, or null when it is not cached.
     */
    public static synchronized VideoCacheBean query(String fileName) {
        VideoCacheBean bean = RECORDS.get(fileName);
        if (bean != null) {
            return bean;
        }
        File file = new File(CacheDirectory.path + fileName);
        if (file.isFile()) {
            String key = fileName.endsWith(".v") ? fileName.substring(0, fileName.length() - 2) : fileName;
            return new VideoCacheBean(key, file.getAbsolutePath(), CacheDirectory.path + key + ".i");
        }
        return null;
    }
}
