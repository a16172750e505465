/*
 * Lazily creates one shared PermissionChecker on the first getInstance call and returns that same
 * checker to every later caller.
 */
package app.permission;

import android.content.Context;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.util.VisibleForTesting;

@KeepForSdk
public class PermissionCheckerHolder {

    public static PermissionCheckerHolder sharedInstance = new PermissionCheckerHolder();
    public PermissionChecker cachedChecker = null;

    @KeepForSdk
    public static PermissionChecker getInstance(Context context) {
        return sharedInstance.getOrCreateChecker(context);
    }

    @VisibleForTesting
    private final synchronized PermissionChecker getOrCreateChecker(Context context) {
        if (this.cachedChecker == null) {
            // Once a checker exists, later contexts are ignored; the application context is
            // preferred, with the given context used when it is null.
            Context appContext = context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
            this.cachedChecker = new PermissionChecker(appContext);
        }
        return this.cachedChecker;
    }
}
