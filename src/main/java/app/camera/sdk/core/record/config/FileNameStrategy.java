/*
 * Contract for producing a recording file name from a record configuration.
 */
package app.camera.sdk.core.record.config;

public interface FileNameStrategy {

    String generateFileName(RecordConfig recordConfig);
}
