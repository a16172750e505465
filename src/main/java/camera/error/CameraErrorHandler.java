/*
 * Routes camera exceptions to one static listener set through setListener. dispatchError passes e
 * to that listener as given, even when e is null; with no listener set, it prints the stack trace
 * of a non-null e.
 */
package camera.error;

import android.util.Log;

import com.webank.mbank.wecamera.error.CameraException;

public class CameraErrorHandler {
    public static CameraErrorListener listener;

    /**
     * Logs the exception's type and message and prints its trace; dispatchError reads only
     * listener.
     */
    public static CameraErrorListener defaultListener = new CameraErrorListener() {
        public static final String TAG = "CameraErrorCallback";

        @Override
        public void onError(CameraException e) {
            if (null != e) {
                Log.e(TAG, String.format("camera exception: type=%s,msg=%s", e.type(), e.getMessage()));
                e.printStackTrace();
            }
        }
    };


    public static void setListener(CameraErrorListener listener) {
        CameraErrorHandler.listener = listener;
    }

    public static void dispatchError(CameraException e) {
        if (null != listener) {
            listener.onError(e);
        } else {
            if (null != e) {
                e.printStackTrace();
            }
        }
    }
}
