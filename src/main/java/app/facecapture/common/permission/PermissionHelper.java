/*
 * Requests runtime permissions for one Activity under one request code and reports the outcome to
 * a PermissionCallback. request reports granted at once below API 23 or when every permission is
 * already held, and otherwise asks the system. The Activity must pass its permission result to
 * onRequestPermissionsResult, which lets the callback consume it first and then sorts it into
 * granted, rationale or denied.
 */
package app.facecapture.common.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 刷脸所需运行时权限的申请：已授权直接回调 onPermissionsGranted，否则向系统申请，
 * 结果经 {@link #onRequestPermissionsResult} 交给回调。
 */
public class PermissionHelper {

    /** 被拒后的处理方式：是否还能再次向用户说明并申请。 */
    public static class PermissionDecision {
        /**
         * Copies shouldShowRequestPermissionRationale for the first denied permission, and is
         * always false below API 23.
         */
        public final boolean canAskAgain;

        public PermissionDecision(boolean canAskAgain) {
            this.canAskAgain = canAskAgain;
        }
    }

    public interface PermissionCallback {
        boolean shouldShowRationale(String[] permissions, int[] grantResults, PermissionDecision decision);

        void onPermissionsGranted(String[] permissions);

        boolean onPermissionsResult(String[] permissions, int[] grantResults);

        boolean onPermissionsDenied(String[] permissions, int[] grantResults, PermissionDecision decision);
    }

    public final Activity activity;
    public final PermissionCallback callback;
    public final int requestCode;

    public PermissionHelper(Activity activity, int requestCode, PermissionCallback callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.callback = callback;
    }

    public void request(String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || granted(permissions)) {
            callback.onPermissionsGranted(permissions);
            return;
        }
        activity.requestPermissions(permissions, requestCode);
    }

    /**
     * True only if every permission is held, so an empty array counts as granted.
     */
    private boolean granted(String[] permissions) {
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        // Results for another request code are ignored, and onPermissionsResult returning true
        // consumes the result before any other callback runs.
        if (code != requestCode || callback.onPermissionsResult(permissions, grantResults)) {
            return;
        }
        // An empty result array reaches no further callback.
        if (grantResults.length == 0) {
            return;
        }
        // Only the first denied permission sets canAskAgain: results [granted, denied, denied] use
        // permissions[1]. onPermissionsDenied runs only when shouldShowRationale returns false.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                boolean again = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && activity.shouldShowRequestPermissionRationale(permissions[i]);
                PermissionDecision decision = new PermissionDecision(again);
                if (!callback.shouldShowRationale(permissions, grantResults, decision)) {
                    callback.onPermissionsDenied(permissions, grantResults, decision);
                }
                return;
            }
        }
        callback.onPermissionsGranted(permissions);
    }
}
