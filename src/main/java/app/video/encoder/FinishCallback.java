/*
 * Callback reporting the output file path and frame count once encoding finishes.
 */
package app.video.encoder;

public interface FinishCallback {
    void onFinish(String filePath, int frameCount);
}
