/*
 * Does the same failure report as for the first upload, but for a RetryUploadCallback. Run later
 * from the preview handler, it hands the fixed code "51100", a code-and-message string and the
 * network error domain to that callback's FaceLiveFragment.
 */
package app.face.compare.reflect;

import com.webank.facelight.ui.component.DynamicWave;

public class RetryNetworkErrorCallback implements DynamicWave.OooO0OO {

    public final RetryUploadCallback retryUploadCallback;
    public final int code;
    public final String message;

    public RetryNetworkErrorCallback(RetryUploadCallback retryUploadCallback, int code, String message) {
        this.retryUploadCallback = retryUploadCallback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void a() {
        FaceLiveFragment.weCameraView(retryUploadCallback.faceLiveFragment, "51100");
        FaceLiveFragment.lightDiffLux(retryUploadCallback.faceLiveFragment, "code=" + code + "msg=" + message);
        FaceLiveFragment.cameraListener(retryUploadCallback.faceLiveFragment, "WBFaceErrorDomainCompareNetwork");
    }
}
