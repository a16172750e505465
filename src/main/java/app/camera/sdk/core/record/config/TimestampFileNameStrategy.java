/*
 * Builds an .mp4 name from a fixed prefix and the current epoch milliseconds.
 */
package app.camera.sdk.core.record.config;

public class TimestampFileNameStrategy implements FileNameStrategy {

    @Override
    public String generateFileName(RecordConfig recordConfig) {
        return "we_camera_"+ System.currentTimeMillis()+".mp4";
    }
}
