/*
 * Implements MediaPlayer2 by forwarding every call to one platform MediaPlayer that it creates and
 * owns. The player's state rules apply unchanged: prepareAsync and an onPrepared callback come
 * before start. After release, none of the methods may be called. Listener setters wrap the
 * interface listener so callbacks report this adapter rather than the platform player.
 */
package media.player;

import android.media.MediaPlayer;
import android.view.Surface;

/**
 * MediaPlayer2 on top of the platform android.media.MediaPlayer.
 */
public class SystemMediaPlayer implements MediaPlayer2 {
    /**
     * One platform player per adapter. It is created with the adapter and freed only by release.
     */
    public final MediaPlayer player = new MediaPlayer();

    @Override
    public void setDataSource(String path) throws Exception {
        player.setDataSource(path);
    }

    @Override
    public void prepareAsync() {
        player.prepareAsync();
    }

    @Override
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public boolean isLooping() {
        return player.isLooping();
    }

    @Override
    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    @Override
    public void seekTo(long msec) {
        // The platform call takes an int, so msec is narrowed; values beyond the int range (about
        // 24.8 days) wrap around.
        player.seekTo((int) msec);
    }

    @Override
    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    @Override
    public long getCurrentPosition() {
        // Platform int milliseconds widened to long; no range is lost.
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    @Override
    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        // Null clears the platform listener. Otherwise the lambda replaces the platform player
        // with this adapter in the callback. The other setters below do the same.
        player.setOnBufferingUpdateListener(listener == null ? null : (mp, percent) -> listener.onBufferingUpdate(this, percent));
    }

    @Override
    public void setOnInfoListener(final OnInfoListener listener) {
        player.setOnInfoListener(listener == null ? null : (mp, what, extra) -> listener.onInfo(this, what, extra));
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion(this));
    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener listener) {
        player.setOnPreparedListener(listener == null ? null : mp -> listener.onPrepared(this));
    }

    @Override
    public void setOnErrorListener(final OnErrorListener listener) {
        // The boolean from onError2 is returned to the platform player as its onError result.
        player.setOnErrorListener(listener == null ? null : (mp, what, extra) -> listener.onError2(this, what, extra));
    }
}
