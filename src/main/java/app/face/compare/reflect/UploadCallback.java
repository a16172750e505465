/*
 * Receives the outcome of the first reflect-mode compare request for a FaceLiveFragment and the
 * uploaded file path. On failure or success it closes and clears the fragment's wait dialog. It
 * then posts a NetworkErrorCallback or a ServerResultCallback to the preview executor's handler
 * with a delay argument of 50, so the result is handled there rather than in this callback.
 */
package app.face.compare.reflect;

import app.sdk.common.log.Logger;
import com.webank.facelight.Request.GetFaceCompareResultReflectMode;
import com.webank.mbank.wehttp2.WeReq;

import java.io.IOException;

public class UploadCallback implements WeReq.OooO00o<GetFaceCompareResultReflectMode.GetResultReflectModeResponse> {

    /**
     * 主类
     */
    public final FaceLiveFragment faceLiveFragment;
    /**
     * Passed through to onVerifySuccess once ServerResultCallback sees a success code.
     */
    public final String filePath;

    public UploadCallback(FaceLiveFragment faceLiveFragment, String filePath) {
        this.faceLiveFragment = faceLiveFragment;
        this.filePath = filePath;
    }

    /**
     * 请求失败
     */
    @Override
    public void OooO00o(WeReq el, WeReq.ErrType errType, int code, String msg, IOException e) {
        Logger.e(FaceLiveFragment.previewThread(), "upload onfailed！" + msg);
        if (FaceLiveFragment.getWaitDialog(faceLiveFragment) != null) {
            FaceLiveFragment.getWaitDialog(faceLiveFragment).dismiss();
            FaceLiveFragment.setWaitDialog(faceLiveFragment, null);
        }
        FaceLiveFragment.previewExecutor(faceLiveFragment).getHandler().postDelayed(50, new NetworkErrorCallback(this, code, msg));
    }

    @Override
    public void OooO0OO(WeReq request) {

    }

    /**
     * 请求成功
     */
    @Override
    public void OooO0O0(WeReq el, GetFaceCompareResultReflectMode.GetResultReflectModeResponse baseResponse) {
        Logger.d(FaceLiveFragment.previewThread(), "upload onSuccess！");
        if (FaceLiveFragment.getWaitDialog(faceLiveFragment) != null) {
            FaceLiveFragment.getWaitDialog(faceLiveFragment).dismiss();
            // The reference is set to null after dismissing, so later null checks on getWaitDialog
            // skip it.
            FaceLiveFragment.setWaitDialog(faceLiveFragment, null);
        }
        FaceLiveFragment.previewExecutor(faceLiveFragment).getHandler().postDelayed(50, new ServerResultCallback(this, baseResponse));
    }

    @Override
    public void onFinish() {

    }
}
