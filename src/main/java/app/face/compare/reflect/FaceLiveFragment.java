/*
 * Runs a liveness check on the front camera. initView builds the preview (a SurfaceView under a
 * FaceFrameOverlay), a FaceDetector fed every preview frame, and a FaceVerifyStatus whose step
 * changes reach onStep. onResume starts the camera and passes FINDFACE to the status; once the
 * camera opens, checkLicence runs through the host activity and can end the flow early. The UPLOAD
 * step sends the photo for comparison, while the error, timeout and licence paths end in
 * showResult, which either opens the result fragment or builds a PermissionResult for the SDK and
 * closes the activity.
 */
package app.face.compare.reflect;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyActivity;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.facelight.ui.component.DynamicWave;
import com.webank.mbank.wecamera.config.feature.CameraFacing;

import app.camera.api.CameraDevice;
import app.camera.frame.FrameCallback;
import app.camera.frame.PreviewFrame;
import app.camera.sdk.core.preview.PreviewConfigurator;
import app.facecapture.listeners.SimpleCallback;
import app.facecapture.preview.CameraPreviewSelector;
import app.sdk.common.log.Logger;
import app.sdk.face.capability.DeviceCapabilities;
import app.util3.FaceDetector;
import camera.core.CameraCallbackAdapter;
import camera.core.CameraConfigBuilder;
import camera.core.CameraController;
import lib.face.verify.result.ErrorDetail;
import lib.face.verify.result.PermissionResult;

/**
 * 光线活体页：打开前置摄像头预览，把预览帧交给 {@link FaceDetector} 跟踪人脸、提示用户，
 * 活体通过后上传最佳照片比对，再按比对结果进入结果页（或直接把结果交给调用方）。
 */
public class FaceLiveFragment extends BaseFragment implements FaceVerifyStatus.StepListener {

    private static final String TAG = "FaceLiveFragment";

    public WbCloudFaceVerifySdk sdk;
    public FaceVerifyStatus verifyStatus;
    public FaceDetector detector;
    public CameraController camera;
    public SurfaceView surfaceView;
    public Dialog waitDialog;
    public Bundle resultBundle = new Bundle();
    /**
     * Read from the isTryAgain argument; it only selects which upload callback class is used.
     */
    public boolean tryAgain;
    /**
     * Result fields that showResult copies into the result bundle or the PermissionResult; each
     * stays null unless something sets it before then.
     */
    public String faceCode, faceMsg, isRetry, liveRate, similarity, sign;

    /**
     * The static methods below each read or write one field of the given fragment, or end its
     * flow, for code that holds a fragment reference; what each one touches follows its body, e.g.
     * getBestPicPath returns liveRate and videoPath sets similarity.
     */
    public static String previewThread() {
        return TAG;
    }

    public static Dialog getWaitDialog(FaceLiveFragment f) {
        return f.waitDialog;
    }

    public static void setWaitDialog(FaceLiveFragment f, Dialog dialog) {
        f.waitDialog = dialog;
    }

    /**
     * Null once the fragment is detached; the cast fails if the host is a different activity type.
     */
    public static FaceVerifyActivity previewExecutor(FaceLiveFragment f) {
        return (FaceVerifyActivity) f.getActivity();
    }

    public static void weCameraView(FaceLiveFragment f, String code) {
        f.faceCode = code;
    }

    public static void lightDiffLux(FaceLiveFragment f, String msg) {
        f.faceMsg = msg;
    }

    public static String getFailureMessage(FaceLiveFragment f) {
        return f.faceCode;
    }

    public static String getFaceMessage(FaceLiveFragment f) {
        return f.faceMsg;
    }

    public static void waitDialog(FaceLiveFragment f, String retry) {
        f.isRetry = retry;
    }

    public static void uploadExecutor(FaceLiveFragment f, String liveRate) {
        f.liveRate = liveRate;
    }

    public static String getBestPicPath(FaceLiveFragment f) {
        return f.liveRate;
    }

    public static void videoPath(FaceLiveFragment f, String similarity) {
        f.similarity = similarity;
    }

    public static String getLogTagValue(FaceLiveFragment f) {
        return f.similarity;
    }

    public static void lightSensorListener(FaceLiveFragment f, String sign) {
        f.sign = sign;
    }

    /**
     * onVerifySuccess ends the flow as a success carrying the photo path, and cameraListener ends
     * it as a failure carrying the given error domain.
     */
    public static void onVerifySuccess(FaceLiveFragment f, String photoPath) {
        f.showResult(true, null, photoPath);
    }

    public static void cameraListener(FaceLiveFragment f, String domain) {
        f.showResult(false, domain, null);
    }

    /**
     * The mode given to FaceVerifyStatus in initView; FaceRecordFragment overrides it.
     */
    protected FaceVerifyStatus.Mode mode() {
        return FaceVerifyStatus.Mode.REFLECTION;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK object later read for input.faceId and for the showSuccessPage and showFailPage
        // flags.
        sdk = WbCloudFaceVerifySdk.o000oOoO();
        // No arguments, or no flag, means a first attempt.
        tryAgain = getArguments() != null && getArguments().getBoolean("isTryAgain");
    }

    @Override
    public void initView() {
        // The overlay is added after the SurfaceView, so it draws on top of the preview.
        hideTitleBar();
        surfaceView = new SurfaceView(getActivity());
        FaceFrameOverlay overlay = new FaceFrameOverlay(getActivity());
        FrameLayout preview = new FrameLayout(getActivity());
        preview.addView(surfaceView);
        preview.addView(overlay);
        contentLayout.addView(preview, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // BLINKING is the only behaviour passed, and this fragment is passed as the StepListener.
        verifyStatus = new FaceVerifyStatus(mode(), new FaceVerifyStatus.Behavior[]{FaceVerifyStatus.Behavior.BLINKING}, this);
        // When the detector's callback reports done, FINDFACE is passed to the status again, as in
        // onResume.
        detector = new FaceDetector(getActivity(), new SimpleCallback() {
            @Override
            public void onDone() {
                verifyStatus.OooO0OO(FaceVerifyStatus.Step.FINDFACE);
            }
        });
        detector.setVerifyStatus(verifyStatus);
        detector.setFaceLiveView(overlay);
        detector.initDetection();
        camera = CameraConfigBuilder.create(getActivity())
                .setFacing(CameraFacing.FRONT)
                .setPreviewSize(new CameraPreviewSelector())
                .setPreviewCallback(new PreviewConfigurator() {
                    @Override
                    public boolean accepts(CameraDevice device) {
                        // Stores the SurfaceView on the device as user data; returning true
                        // accepts any device.
                        device.setUserData(surfaceView);
                        return true;
                    }

                    @Override
                    public void setScaleType(com.webank.mbank.wecamera.config.feature.ScaleType scaleType) {
                    }

                    @Override
                    public void setPreviewListener(CameraController cameraController) {
                    }
                })
                .setFrameCallback(new FrameCallback() {
                    @Override
                    public void onFrame(PreviewFrame frame) {
                        // Each frame's rotation is stored in the DeviceCapabilities singleton
                        // before the raw data and frame size go to the detector.
                        DeviceCapabilities.getInstance().setRotation(frame.getRotation());
                        detector.onPreviewFrame(frame.getData(), frame.getSize().getWidth(), frame.getSize().getHeight());
                    }
                })
                .build();
        camera.addCallback(new CameraCallbackAdapter() {
            @Override
            public void onOpen(CameraDevice device) {
                // 预览已开始：在主线程初始化人脸跟踪（先校验 licence）
                FaceVerifyActivity activity = previewExecutor(FaceLiveFragment.this);
                if (activity != null) {
                    activity.OooO0o().OooO0OO(0, new DynamicWave.OooO0OO() {
                        @Override
                        public void a() {
                            checkLicence();
                        }
                    });
                }
            }
        });
    }

    /** 人脸跟踪需要 licence：校验不过则不检测，以本地错误进入结果页（不可重试）。 */
    private void checkLicence() {
        // Skipped when the fragment is detached or the status already reads FINISHED, so a flow
        // that has already ended is not ended again.
        if (getActivity() == null || verifyStatus.OooO() == FaceVerifyStatus.Step.FINISHED) {
            return;
        }
        int auth = sdk.o0000O0O(getActivity());
        // A zero result leaves detection running; any other value is written into faceMsg and ends
        // the flow.
        if (auth == 0) {
            return;
        }
        // Error fields are set before showResult so both the result page and the PermissionResult
        // carry them; faceLocalError and faceShowMsg go only into the bundle, which is used only
        // when the fail page is shown.
        faceCode = "41001";
        faceMsg = "licence check failed, auth code " + auth;
        isRetry = "0";
        resultBundle.putBoolean("faceLocalError", true);
        resultBundle.putString("faceShowMsg", "人脸识别授权校验失败");
        showResult(false, "WBFaceErrorDomainNativeProcess", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera restarts on every resume, paired with stopCamera in onPause.
        camera.startCamera();
        verifyStatus.OooO0OO(FaceVerifyStatus.Step.FINDFACE);
    }

    @Override
    public void onPause() {
        detector.setDestroying(true);
        camera.stopCamera();
        super.onPause();
    }

    @Override
    public void onStep(FaceVerifyStatus.Step step) {
        switch (step) {
            case UPLOAD:
                // The path handed to upload comes from sdk.o0OoOo0().
                upload(sdk.o0OoOo0());
                break;
            case ERROR:
                // Each failure step sets its own faceCode and message but shares the error domain
                // used by the licence failure.
                faceCode = "41003";
                faceMsg = "risk control";
                showResult(false, "WBFaceErrorDomainNativeProcess", null);
                break;
            case OUTOFTIME:
                faceCode = "41004";
                faceMsg = "out of time";
                showResult(false, "WBFaceErrorDomainNativeProcess", null);
                break;
            default:
                break;
        }
    }

    /** 上传最佳照片比对。 */
    protected void upload(String photoPath) {
        // Kept in waitDialog; nothing in this method dismisses it.
        waitDialog = ProgressDialog.show(getActivity(), null, "上传中");
        // The face id goes both into the query string and in as its own argument.
        String url = "api/server/getfaceresult?faceId=" + sdk.input.faceId;
        // The retry flag only chooses RetryUploadCallback or UploadCallback; the request is
        // otherwise the same.
        if (tryAgain) {
            com.webank.facelight.Request.GetFaceCompareResultReflectMode.OooO00o(url, sdk.input.faceId, photoPath,
                    new RetryUploadCallback(this, photoPath));
        } else {
            com.webank.facelight.Request.GetFaceCompareResultReflectMode.OooO00o(url, sdk.input.faceId, photoPath,
                    new UploadCallback(this, photoPath));
        }
    }

    /**
     * 结束检测：需要显示结果页时显示，否则直接把结果交给调用方并关闭刷脸页。
     */
    protected void showResult(boolean success, String domain, String photoPath) {
        // FINISHED is passed to the status first, even when the fragment is detached; checkLicence
        // compares against the same step before acting.
        verifyStatus.OooO0OO(FaceVerifyStatus.Step.FINISHED);
        Logger.i(TAG, "verify end: success=" + success + " faceCode=" + faceCode + " faceMsg=" + faceMsg);
        FaceVerifyActivity activity = (FaceVerifyActivity) getActivity();
        if (activity == null) {
            return;
        }
        // The SDK flag that matches the outcome chooses between the result page and returning
        // straight to the caller.
        if (success ? sdk.showSuccessPage : sdk.showFailPage) {
            resultBundle.putBoolean("FACE_UPLOAD_VERIFY_SUCCESS", success);
            resultBundle.putString("faceCode", faceCode);
            resultBundle.putString("faceMsg", faceMsg);
            resultBundle.putString("sign", sign);
            resultBundle.putString("liveRate", liveRate);
            // Whatever reads this bundle must use the key exactly as spelled here.
            resultBundle.putString("similiraty", similarity);
            resultBundle.putString("isRetry", isRetry);
            activity.OooO0OO(FaceVerifyActivity.a.FaceResultFragment, resultBundle);
            return;
        }
        sdk.o000O000(true);
        // When sdk.o00oO0o() returns null, no PermissionResult is built, but the activity still
        // finishes.
        if (sdk.o00oO0o() != null) {
            PermissionResult result = new PermissionResult();
            result.setSuccess(success);
            result.setOrderNo(sdk.OoooooO());
            result.setSign(sign);
            result.setLiveRate(liveRate);
            result.setSimilarity(similarity);
            // Error details are attached only on failure, with faceMsg used for both description
            // and reason.
            if (!success) {
                ErrorDetail error = new ErrorDetail();
                error.setDomain(domain);
                error.setCode(faceCode);
                error.setDescription(faceMsg);
                error.setReason(faceMsg);
                result.setError(error);
            }
            sdk.o00oO0o().OooO00o(result);
        }
        activity.finish();
    }
}
