/*
 * Adapts the legacy android.hardware.Camera API to the CameraDevice interface. openCamera obtains
 * the camera through the connector, and most other operations hand the camera handle to a small
 * helper built for that call. Calls that need a result from the camera register a callback and
 * block on a CountDownLatch until it fires: a one-shot preview frame, taking a picture, and
 * autofocus, which is the only one with a timeout. The camera field is null until openCamera
 * succeeds and is cleared by close. applyParams stores the screen orientation that getFocus later
 * uses, once, to build the cached preview description.
 */
package app.camera.api.v1;

import app.camera.api.CameraDescriptor;
import app.camera.api.CameraDevice;
import camera.error.CameraErrorHandler;
import camera.selector.CameraCapabilities;
import camera.selector.Picker;
import camera.selector.ParameterSet;
import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.model.Size2;
import camera.focus.FocusConfig;
import app.camera.log.CameraLog;
import app.camera.picture.PictureResult;
import app.camera.frame.PreviewFrame;
import app.camera.frame.PreviewFrameBuilder;
import app.camera.frame.FrameSource;
import app.camera.record.Recorder;
import app.camera.util.CameraUtils;

import android.hardware.Camera;
import android.view.SurfaceView;

import com.webank.mbank.wecamera.config.CameraConfig;
import com.webank.mbank.wecamera.config.feature.CameraFacing;
import com.webank.mbank.wecamera.error.CameraException;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CameraV1Device implements CameraDevice<V1CameraInfoBuilder> {

    public static final String TAG = "CameraV1Device";
    /**
     * Created once in the constructor; it opens and closes the hardware camera, lists the cameras,
     * and supplies the camera holder that openCamera returns.
     */
    public CameraV1Connector capabilities;
    /**
     * Null before openCamera and after close; most methods call getHandle on it without a check,
     * so they need an open camera.
     */
    public V1CameraInfoBuilder camera;
    /**
     * Only getFocus assigns this, and once it is set getFocus returns it unchanged, so later
     * orientation changes do not update it.
     */
    public PreviewFrameBuilder previewConfig;
    /**
     * Separates "already stopped" from "never started", so a repeated stopPreview stays silent
     * while stopping a preview that was never started dispatches an error.
     */
    public volatile boolean previewStopped = false;
    public int screenOrientation;
    /**
     * Non-null only between startPreview and stopPreview.
     */
    public V1PreviewOperator preview;

    public CameraV1Device() {
        this.capabilities = new CameraV1Connector();
    }

    @Override
    public FocusConfig getPreviewParams() {
        if (camera == null) {
            throw new IllegalStateException("You must start camera first");
        }
        return new V1FaceDetector(this, camera.getHandle());
    }

    @Override
    public CameraConfig buildConfig(ParameterSet attr) {
        return new V1ConfigOperator(this, camera).buildConfig(attr);
    }

    @Override
    public synchronized void stopPreview() {
        if (preview != null) {
            preview.stopPreview();
            previewStopped = true;
            preview = null;
        } else if (!previewStopped) {
            CameraErrorHandler.dispatchError(CameraException.ofStatus(
                    81,
                    "you must start preview first"));
        }
    }

    @Override
    public CameraCapabilities getDescriptor() {
        // Returns null before openCamera; openCamera calls this right after assigning camera so it
        // can attach the capabilities.
        if (camera == null) {
            return null;
        }
        return new V1CapabilityReader(camera).read();
    }


    @Override
    public void setZoom(float value) {
        // -1 means no zoom is requested, the same value fillConfigFromParameters reports as the
        // zoom ratio when zoom is unsupported.
        if (value == -1) {
            return;
        }
        new V1CameraRecorderZoom(camera.getHandle()).setZoom(value);
    }

    @Override
    public void startPreview() {
        // The flag is cleared before the new operator is created, so a later stopPreview takes the
        // running-preview path.
        previewStopped = false;
        preview = new V1PreviewOperator(camera.getHandle());
        preview.startPreview();
    }

    @Override
    public List<CameraDescriptor> getCameras() {
        return capabilities.getCameras();
    }

    /**
     * Returns a single preview frame by blocking until the one-shot callback delivers it, or null
     * when there is no camera handle. The callback reads previewConfig directly, so getFocus must
     * have filled it beforehand.
     */
    @Override
    public PreviewFrame getCapabilities() {
        // Single-element holders let the anonymous callback hand its result back to this method.
        final PreviewFrame[] frame = new PreviewFrame[1];
        final CountDownLatch latch = new CountDownLatch(1);
        CameraLog.debug(TAG, "start setOneShotPreviewCallback");

        if (camera != null && camera.getHandle() != null) {
            camera.getHandle().setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera c) {
                    CameraLog.debug(TAG, "on oneShotPreviewCallback callback invoke.");
                    frame[0] = new PreviewFrame(previewConfig.getSize(), data,
                            previewConfig.getRotation(), previewConfig.getFormat(),
                            previewConfig.getFacing());
                    latch.countDown();
                }
            });

            try {
                // This waits with no timeout. If the thread is interrupted, the stack trace is
                // printed and frame[0] is returned, which may still be null.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            CameraLog.debug(TAG, "get oneShotPreviewCallback result.");
            return frame[0];
        }
        return null;
    }

    @Override
    public PictureResult takePicture() {
        final PictureResult result = new PictureResult();
        final CountDownLatch latch = new CountDownLatch(1);
        CameraLog.debug(TAG, "start take picture");

        camera.getHandle().takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                CameraLog.debug(TAG, "on picture taken callback invoke:" + (data != null));
                result.setData(data);
                // Rotation and facing come from getFocus, which builds and caches the preview
                // description if it is still missing.
                PreviewFrameBuilder info = getFocus();
                result.setRotation(info.getRotation()).setCameraInfo(info.getFacing());
                latch.countDown();
            }
        });

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        CameraLog.debug(TAG, "get picture result.");
        return result;
    }

    @Override
    public FrameSource getFrameInfo() {
        return new V1PreviewProcessor(this, camera.getHandle());
    }

    @Override
    public Recorder getRecorder() {
        // The recorder receives the screen orientation stored by the most recent applyParams.
        return new V1CameraRecorder(this, camera, screenOrientation);
    }

    @Override
    public PreviewFrameBuilder getFocus() {
        if (previewConfig != null) {
            return previewConfig;
        }
        PreviewFrameBuilder builder =
                new PreviewFrameBuilder();

        Camera.Parameters parameters = camera.getHandle().getParameters();
        Camera.Size sizeValue = parameters.getPreviewSize();
        int formatValue = parameters.getPreviewFormat();

        previewConfig = builder.setSize(new Size2(sizeValue.width, sizeValue.height))
                .setFacing(camera.getFacing())
                .setRotation(CameraUtils.calculateDisplayOrientation(camera.getFacing(), screenOrientation,
                        camera.getOrientation()))
                .setFormat(formatValue);

        return previewConfig;
    }


    @Override
    public void setUserData(Object data) {

        //clean data
        if (data == null) {
            try {
                camera.getHandle().setPreviewDisplay(null);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }

        // Only a SurfaceView is accepted, through its holder; any other non-null object dispatches
        // an API error.
        if (data instanceof SurfaceView) {
            try {
                CameraLog.debug(TAG, "set display view :" + data);
                camera.getHandle().setPreviewDisplay(((SurfaceView) data).getHolder());
            } catch (Exception e) {
                CameraErrorHandler.dispatchError(CameraException.ofFatal(3,
                        "set preview display failed", e));
            }
        } else {
            CameraErrorHandler.dispatchError(CameraException.ofApi(0,
                    "displayView is null"));
        }
    }

    @Override
    public boolean autoFocus() {
        if (camera == null) {
            CameraErrorHandler.dispatchError(
                    CameraException.ofStatus(621,
                            "camera is null,cannot autoFocus"));
            return false;
        }
        // The result stays false unless the callback runs before the wait ends.
        final boolean[] result = {false};
        final CountDownLatch latch = new CountDownLatch(1);
        CameraLog.debug(TAG, "start auto focus.");

        camera.getHandle().autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean br, Camera c) {
                CameraLog.debug(TAG, "auto focus finish:result=" + br);
                result[0] = br;
                latch.countDown();
            }
        });

        // give up focusing if no result arrives within two seconds
        try {
            boolean success = latch.await(2, TimeUnit.SECONDS);
            if (!success) {
                camera.getHandle().cancelAutoFocus();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        CameraLog.debug(TAG, "get focus result:" + result[0]);

        return result[0];
    }

    @Override
    public void applyParams(Picker option, int screenOrientation) {
        this.screenOrientation = screenOrientation;
        if (camera == null) {
            return;
        }

        // -1 marks "no index chosen". A negative value from the picker, or a null picker, falls
        // back to the calculated display orientation.
        int orientationHint = -1;
        if (option != null) {
            orientationHint = option.selectIndex(camera, screenOrientation);
        }

        if (orientationHint < 0) {
            orientationHint = CameraUtils.calculateDisplayOrientation(
                    camera.getFacing(),
                    screenOrientation,
                    camera.getOrientation());
        }

        CameraLog.debug(TAG, "camera set display orientation:" +
                "screenOrientation=" + screenOrientation
                + ",camera orientation=" + camera.getOrientation()
                + ",\ncalc display orientation result:"
                + orientationHint);
        camera.getHandle().setDisplayOrientation(orientationHint);
    }


    @Override
    public V1CameraInfoBuilder openCamera(CameraFacing facing) {
        try {
            capabilities.openCamera(facing);
            camera = capabilities.buildConfig();
            // This must follow the assignment above, because getDescriptor reads the camera field
            // and returns null while it is null.
            camera.setConfig(getDescriptor());
        } catch (Exception e) {
            CameraErrorHandler.dispatchError(CameraException.ofFatal(1,
                    "open camera exception", e));
        }

        return camera;
    }

    @Override
    public void close() {
        // Only camera is cleared; preview, previewConfig and screenOrientation keep their values.
        capabilities.close();
        camera = null;
    }
}
