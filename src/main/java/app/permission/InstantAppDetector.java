/*
 * Reports whether the app runs as an instant app, caching the answer in two static fields keyed by
 * the application context object; the class lock keeps the pair consistent.
 */
package app.permission;

import lib.play.services.core.common.util.VersionUtils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public class InstantAppDetector {

    public static Context cachedAppContext;
    public static Boolean cachedInstantApp;

    // The result is cached for the last application context that was checked.
    @KeepForSdk
    public static synchronized boolean isInstantApp(Context context) {
        Context appContext = context.getApplicationContext();
        // Matched by ==, so contexts that share one application context share the cached answer.
        if (cachedAppContext != null && cachedInstantApp != null
                && cachedAppContext == appContext) {
            return cachedInstantApp.booleanValue();
        }
        // Cleared first, so if the lookup below throws, the next call misses the cache and
        // retries.
        cachedInstantApp = null;

        if (VersionUtils.isAtLeastO()) {
            PackageManager pm = appContext.getPackageManager();
            cachedInstantApp = Boolean.valueOf(pm.isInstantApp());
        } else {
            try {
                // Before O, finding this class through the caller's class loader counts as true.
                context.getClassLoader()
                       .loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                cachedInstantApp = Boolean.TRUE;
            } catch (ClassNotFoundException ignored) {
                cachedInstantApp = Boolean.FALSE;
            }
        }

        cachedAppContext = appContext;
        return cachedInstantApp.booleanValue();
    }
}
