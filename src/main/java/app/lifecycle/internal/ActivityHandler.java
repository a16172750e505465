/*
 * Abstract handle for posting Runnables against an Activity. forActivity is the only shown way to
 * get one, and it returns a StopRunnableExecutor.
 */
package app.lifecycle.internal;

import android.app.Activity;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public abstract class ActivityHandler {

    @KeepForSdk
    public static final ActivityHandler forActivity(final Activity activity) {
        return new StopRunnableExecutor(activity);
    }


    @KeepForSdk
    public abstract ActivityHandler post(Runnable runnable);
}
