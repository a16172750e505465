package com.example.chaoyun.videoplayer.bean;

/**
 * A cached video: its key and the paths of the video data and of the cache map.
 */
public class VideoCacheBean {
    private String key;
    private String videoPath;
    private String mapPath;

    public VideoCacheBean(String key, String videoPath, String mapPath) {
        this.key = key;
        this.videoPath = videoPath;
        this.mapPath = mapPath;
    }

    public String getKey() {
        return key;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getMapPath() {
        return mapPath;
    }
}
