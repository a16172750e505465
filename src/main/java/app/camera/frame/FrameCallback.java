/*
 * Listener that is registered with a FrameSource and given PreviewFrame objects.
 */
package app.camera.frame;

/**
 * 帧回调
 */
public interface FrameCallback {

    void onFrame(PreviewFrame frame);
}
