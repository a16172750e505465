/*
 * Wraps one stored Context to answer permission, package and caller queries, mostly by forwarding
 * to PackageManager. isCallerInstantApp splits callers by uid: this process goes through
 * InstantAppDetector's cache, and other uids are resolved to a package name first. isPackageOfUid
 * uses AppOpsManager when VersionUtils.isAtLeastKitKat() holds and scans the uid's packages
 * otherwise.
 */
package app.permission;

import lib.play.services.core.common.util.VersionUtils;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public class PermissionChecker {

    public final Context appContext;

    public PermissionChecker(Context context) {
        this.appContext = context;
    }

    @KeepForSdk
    public int checkSelfPermission(String permission) {
        // Checks the current binder caller while an IPC is being handled, and this process
        // otherwise; returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
        return this.appContext.checkCallingOrSelfPermission(permission);
    }

    @KeepForSdk
    public int checkPermission(String permission, String callingPackage) {
        return this.appContext.getPackageManager().checkPermission(permission, callingPackage);
    }

    @KeepForSdk
    public ApplicationInfo getApplicationInfo(String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return this.appContext.getPackageManager().getApplicationInfo(packageName, flags);
    }

    @KeepForSdk
    public CharSequence getApplicationLabel(String packageName)
            throws PackageManager.NameNotFoundException {
        PackageManager pm = this.appContext.getPackageManager();
        // Looks up with flags 0 and throws NameNotFoundException if the package is not installed.
        ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
        return pm.getApplicationLabel(info);
    }

    @KeepForSdk
    public PackageInfo getPackageInfo(String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return this.appContext.getPackageManager().getPackageInfo(packageName, flags);
    }

    @KeepForSdk
    public boolean isCallerInstantApp() {
        // A call from this process, or one made with no IPC in progress (where the calling uid is
        // our own), uses the cached self check.
        if (Binder.getCallingUid() == Process.myUid()) {
            return InstantAppDetector.isInstantApp(this.appContext);
        }
        if (VersionUtils.isAtLeastO()) {
            PackageManager pm = this.appContext.getPackageManager();
            String callerPackage = pm.getNameForUid(Binder.getCallingUid());
            // getNameForUid returns null for an unknown uid; that case, and any other uid before
            // O, counts as not an instant app.
            if (callerPackage != null) {
                return pm.isInstantApp(callerPackage);
            }
        }
        return false;
    }

    @TargetApi(19)
    public final boolean isPackageOfUid(int uid, String packageName) {
        if (VersionUtils.isAtLeastKitKat()) {
            try {
                ((AppOpsManager) this.appContext.getSystemService("appops"))
                        .checkPackage(uid, packageName);
                return true;
            } catch (SecurityException ignored) {
                return false;
            }
        }
        String[] packages = this.appContext.getPackageManager().getPackagesForUid(uid);
        // getPackagesForUid returns null for an unknown uid. Example: packages {"a", "b"} and
        // packageName "b" return true.
        if (packageName == null || packages == null) {
            return false;
        }
        for (String pkg : packages) {
            if (packageName.equals(pkg)) {
                return true;
            }
        }
        return false;
    }

    public final String[] getPackageNamesForUid(int uid) {
        return this.appContext.getPackageManager().getPackagesForUid(uid);
    }

    // Always queries with flag 64 (signatures); the flags and uid arguments are not used.
    public final PackageInfo getSignedPackageInfo(String packageName, int flags, int uid)
            throws PackageManager.NameNotFoundException {
        PackageManager pm = this.appContext.getPackageManager();
        return pm.getPackageInfo(packageName, 64);
    }
}
