/*
 * Contract for an option that applies camera info and Camera.Parameters settings to a
 * MediaRecorder.
 */
package app.camera.api.v1;

import android.hardware.Camera;
import android.media.MediaRecorder;

import camera.selector.Option;

public interface VideoRecordConfigurator extends Option {
    public void configureRecorder(MediaRecorder recorder, V1CameraInfoBuilder cameraInfo, Camera.Parameters parameters);
}
