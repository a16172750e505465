/*
 * Reports whether the calling thread is the one running the main Looper.
 */
package app.common.util;

import android.os.Looper;

/**
 * Thread checks.
 */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    /**
     * A thread with no Looper gets null from myLooper, so the comparison is false there.
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
