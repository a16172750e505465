/*
 * Task that applies a mid-mode compare response to the fragment. It passes the response code and
 * message first. When a result body is present, it also passes the sign, live rate, similarity and
 * retry flag. A face code of "0" opens the success page with the callback's token and stops there.
 * Every other path falls through to the failure page under the server error domain: a null
 * response, a null result, a null face code or a non-zero face code.
 */
package app.face.compare.reflect;

import app.sdk.common.log.Logger;

import com.webank.facelight.Request.GetFaceCompareResultMidMode;
import com.webank.facelight.ui.component.DynamicWave;

public class MidModeResultTask implements DynamicWave.OooO0OO {
    public final MidModeCallback callback;

    public final GetFaceCompareResultMidMode.GetResultMidModeResponse response;

    public MidModeResultTask(MidModeCallback callback, GetFaceCompareResultMidMode.GetResultMidModeResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void a() {
        if (response != null){
            GetFaceCompareResultMidMode.Result result = response.result;
            // The code and message are passed before the body is checked, so the server's values
            // are set even when result is null.
            FaceRecordFragment.customerHeightView(callback.fragment, response.code);
            FaceRecordFragment.setFaceMsg(callback.fragment, response.msg);
            if (result != null) {
                Logger.i("FaceRecordFragment", "Mid Mode upload " + " faceCode=" + FaceRecordFragment.getFaceCode(callback.fragment) +
                        "; faceMsg=" + FaceRecordFragment.getFaceMsg(callback.fragment) + "; sign=" + result.sign + "; retry=" + result.retry);
                FaceRecordFragment.previewHeight(callback.fragment, result.sign);
                FaceRecordFragment.setLiveRate(callback.fragment, result.liveRate);
                FaceRecordFragment.resultBundle(callback.fragment,result.similarity);
                // Null scores are replaced with a fixed text, so later reads of the live rate and
                // similarity do not give null.
                if (FaceRecordFragment.getLiveRateValue(callback.fragment) == null) {
                    FaceRecordFragment.setLiveRate(callback.fragment, "分数为空");
                }
                if (FaceRecordFragment.getSimilarity(callback.fragment) == null) {
                    FaceRecordFragment.resultBundle(callback.fragment, "分数为空");
                }
                String retry = result.retry;
                // camera is only called when the server sent a retry value.
                if (retry != null) {
                    FaceRecordFragment.camera(callback.fragment, retry);
                }
                if (FaceRecordFragment.getFaceCode(callback.fragment) != null) {
                    // Only the exact string "0" counts as success; a code such as "1" logs a
                    // failure and reaches the failure page.
                    if (FaceRecordFragment.getFaceCode(callback.fragment).equals("0")) {
                        Logger.i("FaceRecordFragment", "Mid Mode verify success");
                        FaceRecordFragment.callNavigateToSuccessPage(callback.fragment, callback.token);
                        // Returning here skips the failure navigation at the end.
                        return;
                    } else {
                        Logger.i("FaceRecordFragment", "mid Mode verify failed!");
                    }
                } else {
                    Logger.w("FaceRecordFragment", "Mid Mode upload failed! faceCode is null!");
                    // A null face code is replaced with 51200 before the failure page is shown.
                    FaceRecordFragment.customerHeightView(callback.fragment, "51200");
                }
            } else {
                Logger.w("FaceRecordFragment", "Mid Mode upload failed! result is null! baseResponse.code:" + response.code + "; baseResponse.msg:" + response.msg);
                // The sign is passed as null when the body is missing.
                FaceRecordFragment.previewHeight(callback.fragment, null);
            }
        } else {
            Logger.i("FaceRecordFragment", "mid Mode upload failed! baseResponse is null！");
            // Same 51200 code as the null face code case, with a fixed message and a null sign.
            FaceRecordFragment.customerHeightView(callback.fragment, "51200");
            FaceRecordFragment.setFaceMsg(callback.fragment, "返回baseResponse为空");
            FaceRecordFragment.previewHeight(callback.fragment, null);
        }
        // Reached on every path except the success return.
        FaceRecordFragment.callFailToResultPage(callback.fragment, "WBFaceErrorDomainCompareServer");
    }
}
