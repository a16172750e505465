/*
 * Task for a failed mid-mode request. It sets error code 51100 and a message built from the
 * request's code and text, then copies the fragment's face code, message and retry flag into its
 * result bundle. Finally it shows the failure page under the network error domain.
 */
package app.face.compare.reflect;

import app.sdk.common.log.Logger;

import com.webank.facelight.ui.component.DynamicWave;

public class MidModeErrorTask implements DynamicWave.OooO0OO {

    public final MidModeCallback callback;

    public final String message;

    public final int code;

    public MidModeErrorTask(MidModeCallback callback, String message, int code) {
        this.callback = callback;
        this.message = message;
        this.code = code;
    }

    @Override
    public void a() {
        Logger.e("FaceRecordFragment", "upload failed！" + message);
        FaceRecordFragment.customerHeightView(callback.fragment, "51100");
        // For example, code 500 with msg "timeout" gives "code=500,msg=timeout".
        FaceRecordFragment.setFaceMsg(callback.fragment,"code=" + code + ",msg=" + message);
        // These values are read back from the fragment, so the puts must come after the two
        // setters above.
        FaceRecordFragment.getResultBundle(callback.fragment).putString("faceCode", FaceRecordFragment.getFaceCode(callback.fragment));
        FaceRecordFragment.getResultBundle(callback.fragment).putString("faceMsg",FaceRecordFragment.getFaceMsg(callback.fragment));
        FaceRecordFragment.getResultBundle(callback.fragment).putString("isRetry", FaceRecordFragment.getIsRetry(callback.fragment));
        FaceRecordFragment.callFailToResultPage(callback.fragment, "WBFaceErrorDomainCompareNetwork");
    }
}
