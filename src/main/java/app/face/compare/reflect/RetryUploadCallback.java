/*
 * Receives the outcome of a retried reflect-mode compare request for the given FaceLiveFragment
 * and file path. Both outcomes first close and clear the fragment's wait dialog. They then post
 * the real handling to the preview executor's handler with a delay argument of 50: failures go to
 * RetryNetworkErrorCallback with the code and message, and replies go to
 * RetryServerResultCallback.
 */
package app.face.compare.reflect;

import app.sdk.common.log.Logger;
import com.webank.facelight.Request.GetFaceCompareResultReflectMode;
import com.webank.mbank.wehttp2.WeReq;

import java.io.IOException;

public class RetryUploadCallback implements WeReq.OooO00o<GetFaceCompareResultReflectMode.GetResultReflectModeResponse> {

    /**
     * 主类
     */
    public final FaceLiveFragment faceLiveFragment;
    /**
     * Path handed to onVerifySuccess when the server reports success.
     */
    public final String filePath;

    public RetryUploadCallback(FaceLiveFragment faceLiveFragment, String filePath) {
        this.faceLiveFragment = faceLiveFragment;
        this.filePath = filePath;
    }

    @Override
    public void OooO00o(WeReq el, WeReq.ErrType errType, int code, String msg, IOException e) {
        Logger.e(FaceLiveFragment.previewThread(), "upload onFailed！" + msg);
        if (FaceLiveFragment.getWaitDialog(faceLiveFragment) != null) {
            FaceLiveFragment.getWaitDialog(faceLiveFragment).dismiss();
            // Clearing the reference after dismiss means a later check finds null and does not
            // dismiss the same dialog again.
            FaceLiveFragment.setWaitDialog(faceLiveFragment, null);
        }
        FaceLiveFragment.previewExecutor(faceLiveFragment).getHandler().postDelayed(50, new RetryNetworkErrorCallback(this, code, msg));
    }

    @Override
    public void OooO0OO(WeReq request) {

    }

    @Override
    public void OooO0O0(WeReq el, GetFaceCompareResultReflectMode.GetResultReflectModeResponse baseResponse) {
        Logger.d(FaceLiveFragment.previewThread(), "upload onSuccess");
        if (FaceLiveFragment.getWaitDialog(faceLiveFragment) != null) {
            FaceLiveFragment.getWaitDialog(faceLiveFragment).dismiss();
            FaceLiveFragment.setWaitDialog(faceLiveFragment, null);
        }
        FaceLiveFragment.previewExecutor(faceLiveFragment).getHandler().postDelayed(50, new RetryServerResultCallback(this, baseResponse));
    }

    @Override
    public void onFinish() {

    }
}
