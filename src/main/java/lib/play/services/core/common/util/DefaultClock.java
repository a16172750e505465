/*
 * Clock backed by System.currentTimeMillis, SystemClock.currentThreadTimeMillis,
 * SystemClock.elapsedRealtime and System.nanoTime. One shared instance is created when the class
 * loads and is returned by getInstance.
 */
package lib.play.services.core.common.util;

import android.os.SystemClock;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public class DefaultClock implements Clock {

    /**
     * The class has no state, so this one instance serves all callers.
     */
    public static final DefaultClock instance = new DefaultClock();

    @KeepForSdk
    public static Clock getInstance() {
        return instance;
    }

    @Override // Clock
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override // Clock
    public long getThreadTimeMillis() {
        return SystemClock.currentThreadTimeMillis();
    }

    @Override // Clock
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    @Override // Clock
    public long nanoTime() {
        return System.nanoTime();
    }
}
