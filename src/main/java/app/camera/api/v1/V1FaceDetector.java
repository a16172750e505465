/*
 * Drives the legacy camera's face detection and reports the faces it finds as a FocusArea through
 * the FocusConfig interface. Support is decided once in the constructor from the maximum face
 * count. When detection is unsupported, every call does nothing apart from storing the callback.
 * cancel starts detection and reset stops it. setCallback installs the listener, so it must come
 * before cancel for results to arrive, and again after reset, which removes it.
 */
package app.camera.api.v1;

import android.hardware.Camera;

import app.camera.api.CameraDevice;
import camera.focus.FocusArea;
import camera.focus.FocusAreaCallback;
import camera.focus.FocusConfig;
import app.camera.frame.PreviewFrameBuilder;
import app.camera.log.CameraLog;

/**
 * 人脸管理器
 */
public class V1FaceDetector implements FocusConfig {

    public final static String TAG = "V1FaceDetector";

    public Camera                camera;
    public CameraDevice cameraConfig;
    public PreviewFrameBuilder featureConfig;
    public FocusAreaCallback       callback;

    public boolean supported = false;

    public V1FaceDetector(CameraDevice cameraConfig, Camera camera) {

        this.cameraConfig = cameraConfig;
        this.camera = camera;
        // Reads the camera's parameters, so camera must be assigned before this line.
        supported = isRunning();
        featureConfig = this.cameraConfig.getFocus();
    }

    @Override
    public FocusConfig cancel() {
        CameraLog.i(TAG, "start face detect:current thread:" + Thread.currentThread().getName());
        if (supported) {
            this.camera.startFaceDetection();
        }
        return this;
    }

    @Override
    public FocusConfig reset() {
        CameraLog.i(TAG, "stop face detect.");
        if (supported) {
            this.camera.setFaceDetectionListener(null);
            this.camera.stopFaceDetection();
            if (callback != null) {
                // After stopping, the callback receives FocusArea.INSTANCE in place of a face
                // list.
                callback.onFocusArea(FocusArea.INSTANCE);
            }
        }
        return this;
    }

    @Override
    public FocusConfig setCallback(FocusAreaCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        this.callback = callback;
        if (supported) {
            this.camera.setFaceDetectionListener(new Camera.FaceDetectionListener() {
                @Override
                public void onFaceDetection(Camera.Face[] faces, Camera camera) {
                    CameraLog.d(TAG, "on face detection:current thread:" + Thread
                        .currentThread().getName());

                    FocusArea faceLists = new FocusArea();
                    faceLists.setOrientation(featureConfig.getRotation())
                             .setCameraParams(featureConfig.getSize())
                             .setMaxAreas(V1FaceDetector.this.camera.getParameters().getMaxNumDetectedFaces());
                    // A null or empty face array still reaches the callback, as an area with no
                    // entries.
                    if (faces != null && faces.length > 0) {
                        for (int i = 0; i < faces.length; i++) {
                            Camera.Face face = faces[i];
                            // Scores are divided by 100, so a face score of 80 is passed on as
                            // 0.8.
                            faceLists.addArea(face.rect, face.score / 100f);
                        }
                    }

                    V1FaceDetector.this.callback.onFocusArea(faceLists);
                }
            });

        }
        return this;
    }

    @Override
    public boolean isRunning() {
        return camera.getParameters().getMaxNumDetectedFaces() > 0;
    }

}
