/*
 * Player contract the video screens program against: source and surface setup, asynchronous
 * preparation, playback control, queries of position, duration and video size, and one listener
 * per event. Each callback receives the MediaPlayer2 itself, so listeners need no platform player
 * type.
 */
package media.player;

import android.view.Surface;

/**
 * The player the video screens drive: a source, a surface, playback control and its callbacks.
 */
public interface MediaPlayer2 {

    void setDataSource(String path) throws Exception;

    void prepareAsync();

    void setSurface(Surface surface);

    void start();

    void pause();

    void stop();

    void release();

    boolean isPlaying();

    boolean isLooping();

    void setLooping(boolean looping);

    /**
     * Position in milliseconds.
     */
    void seekTo(long msec);

    void setVolume(float left, float right);

    long getCurrentPosition();

    long getDuration();

    int getVideoWidth();

    int getVideoHeight();

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer2 player, int percent);
    }

    interface OnInfoListener {
        /**
         * Receives the event's what and extra codes as ints and returns a boolean.
         */
        boolean onInfo(MediaPlayer2 player, int what, int extra);
    }

    interface OnCompletionListener {
        void onCompletion(MediaPlayer2 player);
    }

    interface OnPreparedListener {
        void onPrepared(MediaPlayer2 player);
    }

    interface OnErrorListener {
        /**
         * Gets the error's what and extra codes and returns a boolean.
         */
        boolean onError2(MediaPlayer2 player, int what, int extra);
    }
}
