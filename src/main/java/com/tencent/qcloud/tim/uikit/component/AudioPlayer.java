/*
 * Plays one voice message at a time through a single MediaPlayer held by an eagerly created
 * singleton. startPlay releases any previous player before building a new one, and both completion
 * and failure release it again. As a result mPlayer is null whenever nothing is playing.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.media.MediaPlayer;

import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

/**
 * 语音消息播放器，同一时间只播放一条
 */
public class AudioPlayer {

    private static final String TAG = "AudioPlayer";
    private static final AudioPlayer sInstance = new AudioPlayer();
    private MediaPlayer mPlayer;

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        return sInstance;
    }

    /**
     * 播放本地或网络语音；会先停止正在播放的语音
     */
    public void startPlay(String path) {
        stopPlay();
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(path);
            // A finished clip releases its own player, so callers need not call stopPlay after
            // normal playback.
            mPlayer.setOnCompletionListener(mp -> stopPlay());
            // prepare is synchronous and blocks the calling thread until the source is ready.
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            TUIKitLog.e(TAG, "startPlay failed: " + e.getMessage());
            // A failed setDataSource or prepare still leaves a MediaPlayer object behind, and this
            // call releases it.
            stopPlay();
        }
    }

    public void stopPlay() {
        if (mPlayer != null) {
            try {
                // stop throws IllegalStateException in some player states; that exception is
                // swallowed so that release always runs.
                mPlayer.stop();
            } catch (IllegalStateException ignored) {
                // 尚未开始播放
            }
            mPlayer.release();
            mPlayer = null;
        }
    }
}
