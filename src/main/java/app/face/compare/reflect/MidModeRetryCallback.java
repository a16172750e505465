/*
 * Receives the outcome of the retried mid-mode compare-result request. Both paths dismiss the
 * fragment's cancel dialog and set it to null. Each then passes a task to the host activity's
 * OooO0o().OooO0OO with the value 50: MidModeRetryErrorTask with the message and code, or
 * MidModeRetryResultTask with the response. Both tasks use this callback to reach the fragment and
 * token.
 */
package app.face.compare.reflect;

import com.webank.facelight.Request.GetFaceCompareResultMidMode;
import com.webank.mbank.wehttp2.WeReq;

import java.io.IOException;

public class MidModeRetryCallback implements WeReq.OooO00o<GetFaceCompareResultMidMode.GetResultMidModeResponse> {

    public final FaceRecordFragment fragment;

    /**
     * Given to the success page when MidModeRetryResultTask sees face code "0".
     */
    public final String token;

    public MidModeRetryCallback(FaceRecordFragment fragment, String token) {
        this.fragment = fragment;
        this.token = token;
    }

    @Override
    public void OooO00o(WeReq req, WeReq.ErrType errorType, int code, String msg, IOException ioe) {
        if (FaceRecordFragment.getCancelDialog(fragment) != null) {
            FaceRecordFragment.getCancelDialog(fragment).dismiss();
            // Clearing after dismiss means a later pass on either path finds null and skips the
            // dismiss.
            FaceRecordFragment.setCancelDialog(fragment, null);
        }
        FaceRecordFragment.getHostActivity(fragment).OooO0o().OooO0OO(50, new MidModeRetryErrorTask(this, msg, code));
    }

    @Override
    public void OooO0OO(WeReq req) {
    }

    @Override
    public void OooO0O0(WeReq req, GetFaceCompareResultMidMode.GetResultMidModeResponse response) {
        if (FaceRecordFragment.getCancelDialog(fragment) != null) {
            FaceRecordFragment.getCancelDialog(fragment).dismiss();
            FaceRecordFragment.setCancelDialog(fragment, null);
        }
        FaceRecordFragment.getHostActivity(fragment).OooO0o().OooO0OO(50, new MidModeRetryResultTask(this, response));
    }

    @Override
    public void onFinish() {
    }
}
