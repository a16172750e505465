/*
 * Keeps the active camera pipeline, its facing and the current preview controller, and moves
 * between cameras. openCamera swaps pipelines by waiting for the old pipeline's onStop2, then
 * assigns the new pipeline and starts it, and reports the new camera's open on the main thread.
 * createPreview and createNamedPreview stop the pipeline's preview callback, and releasePreview
 * restarts it, so the two are called as a pair. pendingTask holds the focus task from requestTask
 * until it is cancelled or the old camera closes.
 */
package camera.core;

import android.os.Handler;
import android.os.Looper;

import com.webank.mbank.wecamera.config.feature.CameraFacing;

import app.camera.api.CameraDevice;
import camera.controller.PreviewController;
import app.camera.sdk.core.record.config.RecordConfig;
import camera.focus.FocusAreaCallback;
import camera.focus.FocusConfig;

public class CameraController2 {

    public CameraFacing facing;

    /**
     * Reassigned only inside the old pipeline's onStop2 during openCamera; all preview and focus
     * calls go to whichever pipeline is current at that moment.
     */
    public CameraController pipeline;
    public PreviewController previewController;
    /**
     * Bound to the main looper so listener.onFinish runs on the main thread whatever thread
     * delivers onOpen.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public FocusConfig pendingTask;

    public CameraController2(CameraFacing facing, CameraController pipeline) {
        this.facing = facing;
        this.pipeline = pipeline;
    }

    /**
     * Resets the task before dropping it; a second call does nothing because the field is then
     * null.
     */
    public void cancelPendingTask() {
        if (null != pendingTask) {
            pendingTask.reset();
            pendingTask = null;
        }
    }

    public boolean isPreviewing() {
        return null != previewController && previewController.isRunning();
    }

    public void stopPreview() {
        if (null != previewController) {
            previewController.stop();
            previewController = null;
        }
    }

    public CameraFacing switchFacing() {
        // Front becomes BACK and any other facing becomes FRONT; only the field changes, no camera
        // is reopened here.
        facing = facing.isFront() ? CameraFacing.BACK : CameraFacing.FRONT;
        return facing;
    }

    public void requestTask(FocusAreaCallback callback) {
        pendingTask = pipeline.startPreview(callback);
    }

    /**
     * Releases the preview before restarting the preview callback that createPreview stopped; with
     * no active preview nothing is restarted.
     */
    public void releasePreview() {
        if (null != previewController) {
            previewController.release();
            pipeline.startPreviewCallback();
            previewController = null;
        }
    }

    public interface OpenListener {

        void onFinish();
    }

    public void openCamera(final CameraController cameraController, final OpenListener listener) {
        if (null == cameraController) {
            return;
        }
        // Captured before any callback can run, because pipeline is reassigned inside onStop2
        // below.
        final CameraController previous = pipeline;
        //新相机打开后在主线程通知监听者
        cameraController.addCallback(new CompositeCallback() {
            @Override
            public void onOpen(CameraDevice camera) {
                super.onOpen(camera);
                cameraController.addCameraCallback(this);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish();
                    }
                });
            }
        });

        //只处理之前相机不为空的
        if (null != previous) {
            previous.addCallback(new CameraCallbackAdapter() {
                @Override
                public void onStop2() {
                    //切换到新相机并启动
                    pipeline = cameraController;
                    // addCameraCallback takes a callback out: this one-shot handler leaves the old
                    // camera, so a later stop of it starts nothing.
                    previous.addCameraCallback(this);
                    cameraController.startCamera();
                }

                @Override
                public void onClose(CameraDevice camera) {
                    // Dropped without reset, unlike cancelPendingTask.
                    pendingTask = null;
                    stopPreview();
                }
            });
            // Stopping leads to onStop2 above; when there is no previous pipeline, this method
            // neither assigns nor starts the new camera.
            previous.stopCamera();
        }
    }

    public PreviewController createPreview() {
        pipeline.stopPreviewCallback();
        previewController = pipeline.createRecorderInDir();
        return previewController;
    }

    public PreviewController createNamedPreview(RecordConfig config, String pathName) {
        pipeline.stopPreviewCallback();
        previewController = pipeline.createRecorder(config, pathName);
        return previewController;
    }
}
