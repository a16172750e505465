package app.play.services.common.availability.util;

import android.app.AppOpsManager;
import android.content.Context;

/**
 * Whether a user can fix an availability error, and permission checks for callers.
 */
public final class ResolutionUtils {
    private ResolutionUtils() {
    }

    /**
     * The user can fix: services missing (1), needing an update (2), disabled (3) or invalid (9).
     * When it is invalid, only if the services package is the one installed from the store is
     * checked elsewhere.
     */
    public static boolean checkResolvable(Context context, int errorCode) {
        switch (errorCode) {
            case 1:
            case 2:
            case 3:
            case 9:
                return true;
            default:
                return false;
        }
    }

    /** Whether the app with the uid holds the permission by its app op. */
    public static boolean checkPermission(Context context, int uid, String permission) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        String op = AppOpsManager.permissionToOp(permission);
        String[] packages = context.getPackageManager().getPackagesForUid(uid);
        if (op == null || packages == null || packages.length == 0) {
            return false;
        }
        return appOps.unsafeCheckOpNoThrow(op, uid, packages[0]) == AppOpsManager.MODE_ALLOWED;
    }
}
