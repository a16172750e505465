/*
 * Runs one scan, from opening the camera to one reported result. startScan opens the camera, sizes
 * the mask frame, starts a detection thread and feeds preview frames to the processor, and it arms
 * a timeout. The surface callbacks attach the display once both the camera and the surface exist.
 * Success, failure, timeout, back press and interruption each end through report. report runs on
 * the main thread, acts only the first time, frees the camera, calls the listener and finishes the
 * activity.
 */
package com.webank.mbank.ocr.ui;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.ui.component.PreviewMaskView;

import java.lang.ref.WeakReference;

import app.sdk.common.log.Logger;
import ocr.capture.preview.OcrCaptureProcessor;
import ocr.sdk.config.OcrRectHelper;

/**
 * 证件扫描页：打开后置摄像头预览，把预览帧交给 {@link OcrCaptureProcessor} 检测并上传，
 * 识别成功或失败、超时、摄像头打不开时结束，并把结果码交给调用方的回调。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    private static final String TAG = "CaptureActivity";

    /** 开始扫描的时间。 */
    public long OoooOOo;
    public WbCloudOcrSDK sdk;
    public PreviewMaskView maskView;
    public Camera camera;
    public OcrCaptureProcessor processor;
    public HandlerThread detectThread;
    /**
     * True from the start of the preview until report runs; OooOO0O returns this value.
     */
    public boolean scanning;
    public boolean cardFound;
    public boolean frontSide;
    /**
     * Set by the first report, and it stops onResume from opening the camera again.
     */
    public boolean reported;
    public SurfaceHolder holder;
    public final Handler mainHandler = new Handler();

    /**
     * Posted by startScan with a delay of sdk.scanTime, and removed by releaseCamera.
     */
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            sdk.OoooOoo("-10001");
            OooO0oo("识别超时");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdk = WbCloudOcrSDK.getInstance();
        WbCloudOcrSDK.WBOCRTYPEMODE mode = sdk.OooOoo0();
        // Only the two back-side modes count as back; every other mode, bank card included, counts
        // as front.
        frontSide = mode != WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide
                && mode != WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseBackSide;
        FrameLayout root = new FrameLayout(this);
        SurfaceView surfaceView = new SurfaceView(this);
        maskView = new PreviewMaskView(this);
        root.addView(surfaceView);
        root.addView(maskView);
        setContentView(root);
        // The surface may be ready before or after the camera opens, so surfaceCreated and
        // startScan each attach the display when the other part already exists.
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // No second open while a camera is held, and no restart after a result was reported.
        if (camera == null && !reported) {
            startScan();
        }
    }

    /** 打开摄像头、准备帧处理器并开始预览；预览画面在 surface 就绪后接上。 */
    private void startScan() {
        try {
            // Camera.open() returns null when there is no back-facing camera and throws when it
            // cannot connect; both cases end as a failure with -10002.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            sdk.OoooOoo("-10002");
            OooO0oo("打开摄像头失败");
            return;
        }
        Camera.Parameters p = camera.getParameters();
        Camera.Size size = p.getPreviewSize();
        sdk.setPreviewSize(size.width, size.height);
        sdk.displayRotation = displayRotation();
        camera.setDisplayOrientation(sdk.displayRotation);
        OcrRectHelper rectHelper = OcrRectHelper.getInstance(getApplicationContext());
        rectHelper.setPreviewSize(new Point(size.width, size.height));
        Point screen = rectHelper.getScreenSize();
        // The whole screen is treated as the preview area.
        sdk.previewRectOnScreen = new Rect(0, 0, screen.x, screen.y);
        boolean bank = sdk.OooOoo0() == WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBankSide;
        // Bank card mode uses the bank card framing rectangle, and every other mode uses the ID
        // card rectangle.
        maskView.setFrameRect(bank ? rectHelper.getBankCardFramingRect(screen) : rectHelper.getIdCardRect(screen));
        detectThread = new HandlerThread("ocrDetect");
        detectThread.start();
        processor = new OcrCaptureProcessor(new WeakReference<>(this), bank);
        // The processor gets a Handler on the detect thread's looper, not on the main one.
        processor.setHandler(new Handler(detectThread.getLooper()));
        if (holder != null) {
            attachDisplay();
        }
        // The callback is set before startPreview, so the first frame already reaches the
        // processor.
        camera.setPreviewCallback(processor);
        camera.startPreview();
        scanning = true;
        OoooOOo = System.currentTimeMillis();
        // The countdown starts here; with a scanTime of 20000 the scan fails 20 s later unless a
        // report comes first.
        mainHandler.postDelayed(timeout, sdk.scanTime);
    }

    private void attachDisplay() {
        try {
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            // A failure is only logged, and the scan goes on.
            Logger.e(TAG, "setPreviewDisplay failed: " + e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        if (camera != null) {
            attachDisplay();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that a later startScan does not attach a destroyed surface.
        this.holder = null;
    }

    @Override
    protected void onPause() {
        // A pause that does not come from finishing, such as leaving the app, ends the scan as
        // interrupted with 200101.
        if (!isFinishing()) {
            sdk.OoooOoo("200101");
            OooO0oo("扫描被打断");
        }
        // report is only posted, so the camera is freed here first and the release inside report
        // does nothing.
        releaseCamera();
        super.onPause();
    }

    private int displayRotation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        int degrees;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
            default: degrees = 0;
        }
        // Uses the info of camera 0. Example: orientation 90 with ROTATION_270 gives (90 - 270 +
        // 360) % 360 = 180.
        return (info.orientation - degrees + 360) % 360;
    }

    /** 是否还在扫描（提示可以更新）。 */
    public boolean OooOO0O() {
        return scanning;
    }

    /** 已检测到证件。 */
    public void OooOO0(boolean found) {
        cardFound = found;
    }

    /** 当前扫描的是否是正面（人像面、行驶证正页）。 */
    public boolean OooOo0() {
        return frontSide;
    }

    public PreviewMaskView OooOo0O() {
        return maskView;
    }

    /** 识别成功：结束并回调 SDK 记下的结果码。 */
    public void OooOOO() {
        // With no error code recorded, success reports "0"; the message comes from sdk.OooOo0o.
        report(sdk.getErrorCode() == null ? "0" : sdk.getErrorCode(), sdk.OooOo0o());
    }

    /** 识别失败：结束并回调最近的错误码和 msg。 */
    public void OooO0oo(String msg) {
        String code = sdk.getErrorCode();
        // null or "0" becomes "-10000", so a failure never reports the success code.
        report(code == null || "0".equals(code) ? "-10000" : code, msg);
    }

    private void report(final String code, final String msg) {
        // Posting runs the ending on the main thread whatever thread calls it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only the first report counts; a timeout that races a success report, for
                // example, is dropped.
                if (reported) {
                    return;
                }
                reported = true;
                scanning = false;
                releaseCamera();
                if (sdk.getResultListener() != null) {
                    sdk.getResultListener().OooO00o(code, msg);
                }
                finish();
            }
        });
    }

    private void releaseCamera() {
        // Each step checks its field or clears it, so calls from onPause, report and onDestroy do
        // nothing after the first.
        mainHandler.removeCallbacks(timeout);
        if (camera != null) {
            // The callback is cleared before stopping, so no frame reaches the processor after
            // release.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (detectThread != null) {
            // quitSafely lets the messages already due on the detect looper run before the thread
            // ends.
            detectThread.quitSafely();
            detectThread = null;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called; the activity closes through report once the listener has received
        // 200101.
        sdk.OoooOoo("200101");
        OooO0oo("用户取消");
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }
}
