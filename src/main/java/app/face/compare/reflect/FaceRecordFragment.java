/*
 * Reuses the parent liveness page, changing only the mode and the upload step. mode() swaps the
 * mode passed to FaceVerifyStatus, and upload sends the photo through GetFaceCompareResultMidMode
 * with callbacks built from the face id rather than the photo path. The static methods mirror the
 * parent's, reading or writing single fields or ending the flow for code that holds a
 * FaceRecordFragment.
 */
package app.face.compare.reflect;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.webank.facelight.Request.GetFaceCompareResultMidMode;
import com.webank.facelight.ui.FaceVerifyActivity;
import com.webank.facelight.ui.FaceVerifyStatus;

/**
 * 动作活体页：与光线活体页相同的预览和人脸跟踪，要求用户完成动作，通过后上传最佳照片比对。
 */
public class FaceRecordFragment extends FaceLiveFragment {

    /**
     * The upload progress dialog in this mode; the parent's waitDialog is not set by this class's
     * upload.
     */
    public Dialog cancelDialog;

    public static Dialog getCancelDialog(FaceRecordFragment f) {
        return f.cancelDialog;
    }

    public static void setCancelDialog(FaceRecordFragment f, Dialog dialog) {
        f.cancelDialog = dialog;
    }

    public static FaceVerifyActivity getHostActivity(FaceRecordFragment f) {
        return (FaceVerifyActivity) f.getActivity();
    }

    public static void customerHeightView(FaceRecordFragment f, String code) {
        f.faceCode = code;
    }

    public static void setFaceMsg(FaceRecordFragment f, String msg) {
        f.faceMsg = msg;
    }

    public static String getFaceCode(FaceRecordFragment f) {
        return f.faceCode;
    }

    public static String getFaceMsg(FaceRecordFragment f) {
        return f.faceMsg;
    }

    public static String getIsRetry(FaceRecordFragment f) {
        return f.isRetry;
    }

    public static void camera(FaceRecordFragment f, String retry) {
        f.isRetry = retry;
    }

    public static Bundle getResultBundle(FaceRecordFragment f) {
        return f.resultBundle;
    }

    public static void previewHeight(FaceRecordFragment f, String sign) {
        f.sign = sign;
    }

    public static void setLiveRate(FaceRecordFragment f, String liveRate) {
        f.liveRate = liveRate;
    }

    public static String getLiveRateValue(FaceRecordFragment f) {
        return f.liveRate;
    }

    public static void resultBundle(FaceRecordFragment f, String similarity) {
        f.similarity = similarity;
    }

    public static String getSimilarity(FaceRecordFragment f) {
        return f.similarity;
    }

    public static void callFailToResultPage(FaceRecordFragment f, String domain) {
        f.showResult(false, domain, null);
    }

    /**
     * Ends the flow as a success with no photo path.
     */
    public static void callNavigateToSuccessPage(FaceRecordFragment f, String token) {
        f.showResult(true, null, null);
    }

    @Override
    protected FaceVerifyStatus.Mode mode() {
        // Only the FaceVerifyStatus mode changes; the preview and detection set-up stay the
        // parent's.
        return FaceVerifyStatus.Mode.ACT;
    }

    @Override
    protected void upload(String photoPath) {
        // Shown before the request starts and kept in cancelDialog; nothing in this method
        // dismisses it.
        cancelDialog = ProgressDialog.show(getActivity(), null, "上传中");
        String faceId = sdk.input.faceId;
        String url = "api/server/getfaceresult?faceId=" + faceId;
        // tryAgain, read in the parent's onCreate, chooses MidModeRetryCallback or
        // MidModeCallback; both receive the face id.
        if (tryAgain) {
            GetFaceCompareResultMidMode.OooO00o(url, faceId, photoPath, new MidModeRetryCallback(this, faceId));
        } else {
            GetFaceCompareResultMidMode.OooO00o(url, faceId, photoPath, new MidModeCallback(this, faceId));
        }
    }
}
