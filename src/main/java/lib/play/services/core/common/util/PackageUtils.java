/*
 * Package queries made through the PermissionCheckerHolder instance for a context: reading an
 * integer from an app's manifest metadata, fetching PackageInfo, and testing a bit of
 * ApplicationInfo.flags. A package that is not found gives a fallback of -1, null or false instead
 * of an exception.
 */
package lib.play.services.core.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

import app.permission.PermissionCheckerHolder;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public class PackageUtils {

    @KeepForSdk
    public static int getVersionFromMetadata(Context context, String packageName) {
        // Returns -1 when the package is missing, has no application info or metadata, or lacks
        // the key.
        PackageInfo packageInfo = getPackageInfo(context, packageName);
        if (!(packageInfo == null || packageInfo.applicationInfo == null || packageInfo.applicationInfo.metaData == null)) {
            return packageInfo.applicationInfo.metaData.getInt("com.google.android.gms.version", -1);
        }
        return -1;
    }

    @Nullable
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            // 128 is PackageManager.GET_META_DATA, which is needed for applicationInfo.metaData to
            // be filled in.
            return PermissionCheckerHolder.getInstance(context).getPackageInfo(packageName, 128);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isSystemPackage(Context context, String packageName) {
        "com.google.android.gms".equals(packageName);
        try {
            // 2097152 is ApplicationInfo.FLAG_STOPPED
            return (PermissionCheckerHolder.getInstance(context).getApplicationInfo(packageName, 0).flags & 2097152) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @KeepForSdk
    public static boolean isTestBuild() {
        return false;
    }
}
