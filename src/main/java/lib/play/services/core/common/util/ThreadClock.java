/*
 * Static helper that returns SystemClock.currentThreadTimeMillis, the running thread's time in
 * milliseconds.
 */
package lib.play.services.core.common.util;

import android.os.SystemClock;

import com.google.android.gms.common.annotation.KeepForSdk;

public class ThreadClock {

    @KeepForSdk
    public static long getThreadTime(Clock clock) {
        return SystemClock.currentThreadTimeMillis();
    }
}
