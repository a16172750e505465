/*
 * Contract for an H.264 encoder: call init first, feed raw frames through record, then release
 * with a completion callback.
 */
package app.video.encoder;

public interface H264Encoder {

    void init(int height, int width, int frameRate, int maxBufferBytes);

    void record(byte[] frame);

    void release(FinishCallback finishCallback, boolean immediate);

    void setOnH264EncoderListener(H264Listener h264Listener);
}
