/*
 * Interprets the server's reply to the first reflect-mode compare upload, running on the preview
 * handler after UploadCallback has closed the wait dialog. It passes the reply's code, message,
 * retry value, live rate and similarity to the owning FaceLiveFragment, and substitutes a
 * placeholder string for any value the fragment then reports as null. The sign is passed on and
 * onVerifySuccess is called with the uploaded file path only when getFailureMessage returns "0".
 * All other outcomes end by passing the server error domain to cameraListener.
 */
package app.face.compare.reflect;

import app.sdk.common.log.Logger;
import com.webank.facelight.Request.GetFaceCompareResultReflectMode;
import com.webank.facelight.ui.component.DynamicWave;

public class ServerResultCallback implements DynamicWave.OooO0OO {

    public final UploadCallback uploadCallback;
    /**
     * May be null, in which case a() reports the fixed code "51200".
     */
    public final GetFaceCompareResultReflectMode.GetResultReflectModeResponse reflectResponse;

    public ServerResultCallback(UploadCallback uploadCallback,
                                GetFaceCompareResultReflectMode.GetResultReflectModeResponse reflectResponse) {
        this.uploadCallback = uploadCallback;
        this.reflectResponse = reflectResponse;
    }

    @Override
    public void a() {
        if (reflectResponse != null) {
            GetFaceCompareResultReflectMode.Result result = reflectResponse.result;

            FaceLiveFragment.weCameraView(uploadCallback.faceLiveFragment, reflectResponse.code);
            FaceLiveFragment.lightDiffLux(uploadCallback.faceLiveFragment, reflectResponse.msg);
            // The faceCode in this log is read right after the reply's code and message are passed
            // to the fragment.
            Logger.i(FaceLiveFragment.previewThread(), "Reflect Mode upload success! faceCode:" + FaceLiveFragment.getFailureMessage(uploadCallback.faceLiveFragment) + "; faceMsg:" + FaceLiveFragment.getFaceMessage(uploadCallback.faceLiveFragment));

            if (result != null) {
                Logger.i(FaceLiveFragment.previewThread(), "Reflect Mode upload success! retry=" + result.retry);
                if (result.retry != null) {
                    // Only a non-null retry value is forwarded.
                    FaceLiveFragment.waitDialog(uploadCallback.faceLiveFragment, result.retry);
                }
                FaceLiveFragment.uploadExecutor(uploadCallback.faceLiveFragment, result.liveRate);

                FaceLiveFragment.videoPath(uploadCallback.faceLiveFragment, result.similarity);

                // Each getter is checked on its own, so only the value that reads back as null
                // gets the placeholder string.
                if (FaceLiveFragment.getBestPicPath(uploadCallback.faceLiveFragment) == null) {
                    FaceLiveFragment.uploadExecutor(uploadCallback.faceLiveFragment, "分数为空");
                }
                if (FaceLiveFragment.getLogTagValue(uploadCallback.faceLiveFragment) == null) {
                    FaceLiveFragment.videoPath(uploadCallback.faceLiveFragment, "分数为空");
                }
                if (FaceLiveFragment.getFailureMessage(uploadCallback.faceLiveFragment) != null) {
                    // The exact string "0" is the only success value; the sign is passed only on
                    // this path, and the return skips the error-domain call.
                    if (FaceLiveFragment.getFailureMessage(uploadCallback.faceLiveFragment).equals("0")) {
                        Logger.i(FaceLiveFragment.previewThread(), "Reflect Mode verify success! sign=" + result.sign);
                        FaceLiveFragment.lightSensorListener(uploadCallback.faceLiveFragment, result.sign);
                        FaceLiveFragment.onVerifySuccess(uploadCallback.faceLiveFragment, uploadCallback.filePath);
                        return;
                    } else {
                        Logger.i(FaceLiveFragment.previewThread(), "Reflect Mode verify failed!");
                    }
                } else {
                    Logger.e(FaceLiveFragment.previewThread(), "Reflect Mode upload failed! faceCode is null!");
                    // A missing failure message is treated as an upload failure with the fixed
                    // code "51200", and control then falls through to the server error domain.
                    FaceLiveFragment.weCameraView(uploadCallback.faceLiveFragment, "51200");
                    FaceLiveFragment.lightDiffLux(uploadCallback.faceLiveFragment, "Reflect Mode upload failed! faceCode is null!");
                }

            } else {
                Logger.i(FaceLiveFragment.previewThread(), "Reflect Mode upload failed,result is null！");
                FaceLiveFragment.lightDiffLux(uploadCallback.faceLiveFragment, "Reflect Mode upload failed，result is null! baseResponse.code=" + reflectResponse.code
                        + "; baseResponse.msg=" + reflectResponse.msg);
                // With no result, no new code is passed here, only a message built from the
                // reply's code and msg, and the sign is cleared to null.
                FaceLiveFragment.lightSensorListener(uploadCallback.faceLiveFragment, null);
            }
        } else {
            Logger.i(FaceLiveFragment.previewThread(), "Reflect Mode upload failed! baseResponse is null！");
            FaceLiveFragment.weCameraView(uploadCallback.faceLiveFragment, "51200");
            FaceLiveFragment.lightDiffLux(uploadCallback.faceLiveFragment, "Reflect Mode upload failed! baseResponse is null！");
            FaceLiveFragment.lightSensorListener(uploadCallback.faceLiveFragment, null);
        }
        FaceLiveFragment.cameraListener(uploadCallback.faceLiveFragment, "WBFaceErrorDomainCompareServer");
    }
}
