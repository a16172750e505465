/*
 * Receives playback progress as an int, plus start and stop notifications.
 */
package player.listener;

public interface PlayerCallback {
    void onPlayProgress(int currentDuration);

    void onStart();

    void onStop();
}
