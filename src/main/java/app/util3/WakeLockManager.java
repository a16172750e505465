/*
 * Keeps the screen on and bright for a bounded time. acquire2 creates and acquires a screen-bright
 * wake lock, stores it in a static field and posts a ReleaseTask on the main looper that releases
 * it after timeout milliseconds. release2 releases the lock earlier if it is still held.
 * ReleaseTask picks up the current lock through getWakeLock, so it must be created after the lock
 * is assigned.
 */
package app.util3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import java.lang.ref.WeakReference;

public class WakeLockManager {

    public int timeout = 60 * 1000; //timeout duration(ms)

    public Handler handler = new Handler(Looper.getMainLooper());
    public PowerManager powerManager;
    /**
     * The field is static, so every instance shares it, and a later acquire2 on any instance
     * replaces it.
     */
    public static PowerManager.WakeLock wakeLock;

    public WakeLockManager(int timeout){
        this.timeout = timeout;
    }

    public void acquire2(Context ctx)
    {
        powerManager = (PowerManager)ctx.getSystemService(Context.POWER_SERVICE);

        if (powerManager == null) {
            return;
        }

        // With ON_AFTER_RELEASE, the screen stays on for a short while after release instead of
        // turning off at once.
        wakeLock = powerManager.newWakeLock(PowerManager.ON_AFTER_RELEASE |
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "cameraFace");
        wakeLock.acquire();

        handler.postDelayed(new ReleaseTask(), timeout);
    }

    public void release2()
    {
        // release throws on a lock that is not held, so the isHeld check lets release2 run after
        // the timed task, or run twice, without error.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }

        if (powerManager != null) {
            powerManager = null;
        }
    }

    public static class ReleaseTask implements Runnable {
        /**
         * The reference is weak: once release2 clears the static field, the lock may be collected
         * and the task then does nothing.
         */
        public WeakReference<PowerManager.WakeLock> wakeLockRef;

        public ReleaseTask() {
            this.wakeLockRef = new WeakReference<>(WakeLockManager.getWakeLock());
        }

        @Override
        public void run() {
            if (this.wakeLockRef.get() != null && this.wakeLockRef.get().isHeld()) {
                this.wakeLockRef.get().release();
            }
        }
    }

    public static PowerManager.WakeLock getWakeLock() {
        return wakeLock;
    }
}
