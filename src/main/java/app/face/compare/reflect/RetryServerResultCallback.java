/*
 * Interprets the server's reply to a retried reflect-mode compare upload, running on the preview
 * handler after RetryUploadCallback has closed the wait dialog. It hands the reply's code,
 * message, retry value, sign, live rate and similarity to the owning FaceLiveFragment, and falls
 * back to a placeholder string for any value the fragment then reports as null. When the
 * fragment's failure message reads "0" it finishes with onVerifySuccess on the uploaded file path.
 * Every other outcome ends by passing the server error domain to cameraListener.
 */
package app.face.compare.reflect;

import app.sdk.common.log.Logger;
import com.webank.facelight.Request.GetFaceCompareResultReflectMode;
import com.webank.facelight.ui.component.DynamicWave;

public class RetryServerResultCallback implements DynamicWave.OooO0OO {

    public final RetryUploadCallback retryUploadCallback;
    /**
     * May be null; a() checks it before reading code, msg or result.
     */
    public final GetFaceCompareResultReflectMode.GetResultReflectModeResponse reflectResponse;

    public RetryServerResultCallback(RetryUploadCallback retryUploadCallback,
                                     GetFaceCompareResultReflectMode.GetResultReflectModeResponse response) {
        this.retryUploadCallback = retryUploadCallback;
        this.reflectResponse = response;
    }

    @Override
    public void a() {
        if (reflectResponse != null) {
            GetFaceCompareResultReflectMode.Result result = reflectResponse.result;
            // The reply's code and message go to the fragment first, so the faceCode logged next
            // and the check further down both read getFailureMessage after they are passed.
            FaceLiveFragment.weCameraView(retryUploadCallback.faceLiveFragment, reflectResponse.code);
            FaceLiveFragment.lightDiffLux(retryUploadCallback.faceLiveFragment, reflectResponse.msg);

            if (result != null) {
                Logger.i(FaceLiveFragment.previewThread(), "Reflect Mode upload success! faceCode:" + FaceLiveFragment.getFailureMessage(retryUploadCallback.faceLiveFragment) + "; faceMsg:" + FaceLiveFragment.getFaceMessage(retryUploadCallback.faceLiveFragment)
                        + "; retry=" + result.retry);
                if (result.retry != null) {
                    FaceLiveFragment.waitDialog(retryUploadCallback.faceLiveFragment, result.retry);
                }
                // Here the sign is passed whether or not verification later succeeds; on the two
                // null paths below, null is passed instead.
                FaceLiveFragment.lightSensorListener(retryUploadCallback.faceLiveFragment, result.sign);
                FaceLiveFragment.uploadExecutor(retryUploadCallback.faceLiveFragment, result.liveRate);

                FaceLiveFragment.videoPath(retryUploadCallback.faceLiveFragment, result.similarity);
                // Each getter is checked on its own after the two values are passed, so only the
                // one that reports null gets the placeholder string.
                if (FaceLiveFragment.getBestPicPath(retryUploadCallback.faceLiveFragment) == null) {
                    FaceLiveFragment.uploadExecutor(retryUploadCallback.faceLiveFragment, "分数为空");
                }
                if (FaceLiveFragment.getLogTagValue(retryUploadCallback.faceLiveFragment) == null) {
                    FaceLiveFragment.videoPath(retryUploadCallback.faceLiveFragment, "分数为空");
                }
                if (FaceLiveFragment.getFailureMessage(retryUploadCallback.faceLiveFragment) != null) {
                    // Only the exact string "0" counts as success, and the return skips the
                    // error-domain call at the end.
                    if (FaceLiveFragment.getFailureMessage(retryUploadCallback.faceLiveFragment).equals("0")) {
                        Logger.i(FaceLiveFragment.previewThread(), "Reflect Mode verify success! sign=" + result.sign);
                        FaceLiveFragment.onVerifySuccess(retryUploadCallback.faceLiveFragment, retryUploadCallback.filePath);
                        return;
                    } else {
                        Logger.i(FaceLiveFragment.previewThread(), "Reflect Mode verify failed!");
                    }
                } else {
                    Logger.e(FaceLiveFragment.previewThread(), "Reflect Mode upload failed! faceCode is null!");
                    // With no failure message, the fixed code "51200" and an explanatory message
                    // are passed, and control falls through to the server error domain.
                    FaceLiveFragment.weCameraView(retryUploadCallback.faceLiveFragment, "51200");
                    FaceLiveFragment.lightDiffLux(retryUploadCallback.faceLiveFragment, "Reflect Mode upload failed! faceCode is null!");
                }

            } else {
                Logger.i(FaceLiveFragment.previewThread(), "Reflect Mode upload failed,result is null！ baseResponse.code:" + reflectResponse.code
                        + "; baseResponse.msg:" + reflectResponse.msg);
                FaceLiveFragment.lightDiffLux(retryUploadCallback.faceLiveFragment, "Reflect Mode upload failed，result is null! baseResponse.code=" + reflectResponse.code
                        + "; baseResponse.msg=" + reflectResponse.msg);
                // A reply without a result passes no new code here, only a message built from the
                // reply's code and msg, and the sign is cleared to null.
                FaceLiveFragment.lightSensorListener(retryUploadCallback.faceLiveFragment, null);
            }
        } else {
            Logger.i(FaceLiveFragment.previewThread(), "Reflect Mode upload failed! baseResponse is null！");
            // A null reply also maps to the fixed code "51200".
            FaceLiveFragment.weCameraView(retryUploadCallback.faceLiveFragment, "51200");
            FaceLiveFragment.lightDiffLux(retryUploadCallback.faceLiveFragment, "Reflect Mode upload failed! baseResponse is null！");
            FaceLiveFragment.lightSensorListener(retryUploadCallback.faceLiveFragment, null);
        }
        FaceLiveFragment.cameraListener(retryUploadCallback.faceLiveFragment, "WBFaceErrorDomainCompareServer");
    }
}
