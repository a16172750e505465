/*
 * Feeds Android Camera preview frames to registered FrameCallbacks. start queues one buffer sized
 * from the session's preview size and format, then installs a buffered preview callback. Each
 * frame is copied into, or referenced as, previewBuffer, wrapped in a PreviewFrame with the
 * config's rotation and facing, and handed to a shared single-thread executor. That task runs the
 * callbacks under the list lock, then returns the camera's array to its queue.
 */
package app.camera.api.v1;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.model.Size2;
import app.camera.log.CameraLog;
import app.camera.api.CameraDevice;
import app.camera.frame.FrameCallback;
import app.camera.frame.FrameSource;
import app.camera.frame.PreviewFrame;
import app.camera.frame.PreviewFrameBuilder;

public class V1PreviewProcessor implements FrameSource {
    public static final String TAG = "V1PreviewProcessor";
    public Camera camera;

    public PreviewFrameBuilder config;
    /**
     * Locked both by registration and by notification, so the list never changes while callbacks
     * run.
     */
    public List<FrameCallback> callbacks;

    public int format;

    // true for copying preview data, or false for reusing preview buffer.
    public boolean copyFrames = true;

    /**
     * When copying, this is allocated once at the first frame's length and overwritten by later
     * frames; otherwise it is the camera's own array.
     */
    public byte[] previewBuffer;
    public Size2 previewFormat;

    /**
     * Static, so frames from every instance run one at a time, in submission order, on one thread.
     */
    public static ExecutorService processorExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setName("WeCamera-PreviewProcessorThread");
            return thread;
        }
    });

    public CameraDevice session;

    public V1PreviewProcessor(CameraDevice session, Camera camera) {
        this.camera = camera;
        this.session = session;
        this.config = session.getFocus();
        this.previewFormat = config.getSize();
        this.format = config.getFormat();

        callbacks = new ArrayList<>();
    }

    /**
     * For formats other than YV12 the size is width*height*bits/8, e.g. NV21 at 640x480 gives
     * 640*480*12/8 = 460800. getBitsPerPixel gives -1 for unknown formats, so new byte[] throws
     * and clearCallbacks logs the exception.
     */
    private byte[] createBuffer(Size2 previewFormat) {
        int bufferSize = -1;
        if (format == ImageFormat.YV12) {
            bufferSize = calculateBufferSize(previewFormat.width, previewFormat.height);
        } else {
            bufferSize = previewFormat.width * previewFormat.height * ImageFormat.getBitsPerPixel(format) / 8;
        }
        CameraLog.debug(TAG, "camera preview format:" + format + ",calc buffer size:" + bufferSize);
        return new byte[bufferSize];

    }

    /**
     * The camera gets its buffer back only after every callback returns; until then it has no free
     * buffer and drops frames.
     */
    private void notifyCallbacks(PreviewFrame frame, byte[] originData) {
        synchronized (callbacks) {
            for (int i = 0; i < callbacks.size(); i++) {
                callbacks.get(i).onFrame(frame);
            }
        }

        try {
            camera.addCallbackBuffer(originData);
        } catch (Exception e) {
            CameraLog.error(TAG, e, "addCallbackBuffer err:" + Log.getStackTraceString(e));
            e.printStackTrace();
        }
    }

    /**
     * Removes callback if it is listed; a null or absent callback changes nothing.
     */
    @Override
    public void addCallback(FrameCallback callback) {
        synchronized (callbacks) {
            CameraLog.debug(TAG, "unregister preview callback:" + callback);
            if (callback != null) {
                if (!callbacks.contains(callback)) {
                    return;
                }
                callbacks.remove(callback);
            }
        }
    }

    /**
     * Queues one fresh buffer; buffered preview frames arrive only while a queued buffer is free.
     */
    @Override
    public void clearCallbacks() {
        CameraLog.info(TAG, "add callback buffer");
        try {
            camera.addCallbackBuffer(createBuffer(previewFormat));
        } catch (Exception e) {
            CameraLog.error(TAG, e, "addCallbackBuffer err:" + Log.getStackTraceString(e));
            e.printStackTrace();
        }
    }

    /**
     * Appends callback unless it is null or already listed, so no callback appears twice.
     */
    @Override
    public void removeCallback(FrameCallback callback) {
        synchronized (callbacks) {
            CameraLog.debug(TAG, "register preview callback:" + callback);
            if (callback != null) {
                if (callbacks.contains(callback)) {
                    return;
                }

                callbacks.add(callback);
            }
        }
    }

    /**
     * Example for 100x50: yStride = ceil(100/16)*16 = 112, uvStride = ceil(56/16)*16 = 64, ySize =
     * 5600, uvSize = 64*50/2 = 1600, total 5600 + 2*1600 = 8800.
     */
    public int calculateBufferSize(int width, int height) {
        // YV12: Y plane with a 16-aligned stride, followed by two chroma planes
        // with a 16-aligned half stride and half the height
        int yStride = (int) Math.ceil(width / 16.0) * 16;
        int uvStride = (int) Math.ceil((yStride / 2) / 16.0) * 16;
        int ySize = yStride * height;
        int uvSize = uvStride * height / 2;

        return ySize + uvSize * 2;
    }

    @Override
    public void start() {

        // Passing null in stop also clears the camera's buffer queue, so each start must queue a
        // buffer before frames can arrive.
        clearCallbacks();

        CameraLog.info(TAG, "start preview callback.");
        camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, Camera camera) {

                if (copyFrames) {
                    if (previewBuffer == null) {
                        previewBuffer = new byte[data.length];
                    }

                    System.arraycopy(data, 0, previewBuffer, 0, data.length);
                } else {
                    //memory reusing.
                    previewBuffer = data;
                }

                processorExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        final PreviewFrame frame = new PreviewFrame(
                                previewFormat, previewBuffer, config.getRotation(), format, config.getFacing());

                        //async notify
                        notifyCallbacks(frame, data);
                    }
                });
            }
        });


    }

    @Override
    public void stop() {
        CameraLog.info(TAG, "stop preview callback.");
        camera.setPreviewCallbackWithBuffer(null);
    }

}
