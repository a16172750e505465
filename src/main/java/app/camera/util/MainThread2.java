/*
 * Posts Runnables to the main thread's looper through one shared Handler, ignoring null Runnables.
 */
package app.camera.util;

import android.os.Handler;
import android.os.Looper;

public class MainThread2 {

    public static Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        if (runnable != null) {
            handler.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delay) {
        // A negative delay is clamped to 0, so the Runnable is posted to run as soon as possible.
        if (delay < 0) {
            delay = 0;
        }
        if (runnable != null) {
            handler.postDelayed(runnable, delay);
        }
    }


}
