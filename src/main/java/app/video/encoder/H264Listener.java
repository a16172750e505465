/*
 * Receives encoded H.264 data as a byte array with its valid length.
 */
package app.video.encoder;

public interface H264Listener {

    void h264(byte[] data, int length);
}
