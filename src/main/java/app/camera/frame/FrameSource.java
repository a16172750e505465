/*
 * Source of preview frames that manages FrameCallback listeners and has a start and stop
 * lifecycle.
 */
package app.camera.frame;

public interface FrameSource {

    void addCallback(FrameCallback frameCallback);

    void removeCallback(FrameCallback callback);

    void clearCallbacks();

    void start();

    void stop();
}
