/*
 * Tracks whether the app is in the background and tells registered listeners when that state
 * flips. register hooks the shared INSTANCE into the Application once. onTrimMemory moves the
 * state to background, and onActivityCreated or onActivityResumed move it back to foreground.
 * Before any callback has fired, checkInBackground answers once from the process's current
 * importance. The listener list and the registered flag are guarded by INSTANCE's monitor, while
 * the two flags are atomics read without locking.
 */
package app.lifecycle.internal;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.concurrent.GuardedBy;

import lib.play.services.core.common.util.VersionUtils;

@KeepForSdk
public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    /**
     * Changed only by compare-and-set, so each real transition notifies listeners exactly once.
     */
    public final AtomicBoolean inBackground = new AtomicBoolean();
    /**
     * Once true, checkInBackground stops querying ActivityManager and just returns inBackground.
     */
    public final AtomicBoolean checked = new AtomicBoolean();
    @GuardedBy("sInstance")
    public final ArrayList<ForegroundListener> listeners = new ArrayList<>();

    @GuardedBy("sInstance")
    public boolean registered = false;
    public static final ForegroundTracker INSTANCE = new ForegroundTracker();

    @KeepForSdk
    public interface ForegroundListener {
        @KeepForSdk
        void onForegroundStateChanged(boolean background);
    }

    @KeepForSdk
    public ForegroundTracker() {
    }

    @KeepForSdk
    public static ForegroundTracker getInstance() {
        return INSTANCE;
    }

    @KeepForSdk
    public static void register(Application application) {
        synchronized (INSTANCE) {
            // Repeat calls are skipped, even with a different Application object, so callbacks are
            // attached at most once.
            if (!INSTANCE.registered) {
                application.registerActivityLifecycleCallbacks(INSTANCE);
                application.registerComponentCallbacks(INSTANCE);
                INSTANCE.registered = true;
            }
        }
    }

    private final void notifyListeners(boolean background) {
        synchronized (INSTANCE) {
            ArrayList<ForegroundListener> list = this.listeners;
            int size = list.size();
            // The size is read before the loop. A listener added from inside a callback (the
            // monitor is reentrant) is therefore not called in this round.
            for (int i = 0; i < size; i++) {
                list.get(i).onForegroundStateChanged(background);
            }
        }
    }

    @KeepForSdk
    public final void addListener(ForegroundListener foregroundListener) {
        synchronized (INSTANCE) {
            this.listeners.add(foregroundListener);
        }
    }

    @KeepForSdk
    public final boolean isInBackground() {
        return this.inBackground.get();
    }

    @TargetApi(16)
    @KeepForSdk
    public final boolean checkInBackground(boolean fallback) {
        if (!this.checked.get()) {
            if (!VersionUtils.isAtLeastJellyBean()) {
                // checked stays false here, so every call returns the fallback until a lifecycle
                // callback fires.
                return fallback;
            }
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            // anything less important than IMPORTANCE_FOREGROUND (100) counts as background
            if (!this.checked.getAndSet(true) && runningAppProcessInfo.importance > 100) {
                this.inBackground.set(true);
            }
        }
        return isInBackground();
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // Only a true-to-false change notifies, so a create while already in the foreground is
        // silent. checked is still set, which makes later checkInBackground calls skip the query.
        boolean compareAndSet = this.inBackground.compareAndSet(true, false);
        this.checked.set(true);
        if (compareAndSet) {
            notifyListeners(false);
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        boolean compareAndSet = this.inBackground.compareAndSet(true, false);
        this.checked.set(true);
        if (compareAndSet) {
            notifyListeners(false);
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public final void onLowMemory() {
    }

    @Override
    public final void onTrimMemory(int level) {
        // 20 is TRIM_MEMORY_UI_HIDDEN: the app's UI is no longer visible
        if (level == 20 && this.inBackground.compareAndSet(false, true)) {
            this.checked.set(true);
            notifyListeners(true);
        }
    }
}
