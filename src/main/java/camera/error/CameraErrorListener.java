/*
 * Callback that receives camera exceptions from CameraErrorHandler.dispatchError.
 */
package camera.error;

import com.webank.mbank.wecamera.error.CameraException;

public interface CameraErrorListener {
    public void onError(CameraException e);
}
