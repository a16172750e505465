/*
 * Reports a failed upload request to the FaceLiveFragment of the given UploadCallback, once run
 * from the preview handler. It passes a fixed code, a string built from the request's code and
 * message, and then the network error domain.
 */
package app.face.compare.reflect;

import com.webank.facelight.ui.component.DynamicWave;

public class NetworkErrorCallback implements DynamicWave.OooO0OO {

    public final UploadCallback uploadCallback;
    public final int code;
    public final String message;

    public NetworkErrorCallback(UploadCallback uploadCallback, int code, String message) {
        this.uploadCallback = uploadCallback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void a() {
        FaceLiveFragment.weCameraView(uploadCallback.faceLiveFragment, "51100");
        // No separator is added, so code 404 with message "timeout" gives "code=404msg=timeout".
        FaceLiveFragment.lightDiffLux(uploadCallback.faceLiveFragment,"code=" + code + "msg=" + message);
        FaceLiveFragment.cameraListener(uploadCallback.faceLiveFragment, "WBFaceErrorDomainCompareNetwork");
    }
}
