/*
 * addToDropBox passes a fixed limit to addToDropBoxLimited. That method checks context and
 * throwable through Preconditions.checkNotNull and returns false. Any exception from those checks
 * is caught, logged under the tag CrashUtils, and also yields false, so callers get a boolean
 * rather than an exception.
 */
package lib.play.services.core.common.util;

import android.content.Context;
import android.os.DropBoxManager;
import android.util.Log;

import com.google.android.gms.common.annotation.KeepForSdk;

import javax.annotation.concurrent.GuardedBy;

import app.common.rpc.Preconditions;

@KeepForSdk
public final class DropBoxReporter {

    @GuardedBy("CrashUtils.class")
    public static int pendingCount;

    @GuardedBy("CrashUtils.class")
    public static int sentCount;

    public static final String[] ignoredPackagePrefixes = new String[]{"android.", "com.android.", "dalvik.", "java.", "javax."};

    public static boolean initialized;

    public static int dropBoxLimit = -1;

    public static DropBoxManager dropBoxManager;

    @KeepForSdk
    public static boolean addToDropBox(Context context, Throwable throwable) {
        return addToDropBoxLimited(context, throwable, 536870912);
    }

    public static boolean addToDropBoxLimited(Context context, Throwable throwable, int i) {
        try {
            // An exception thrown by either check is handled by the catch below.
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(throwable);
            return false;
        } catch (Exception e) {
            Log.e("CrashUtils", "Error adding exception to DropBox!", e);
            return false;
        }
    }
}
