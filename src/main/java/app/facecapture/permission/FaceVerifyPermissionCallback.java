/*
 * Adapts the permission helper's callback interface to a face-verify activity by forwarding the
 * granted, result and denied events to that activity's own methods. The activity handles the
 * outcome, and its return values pass straight back to the helper.
 */
package app.facecapture.permission;

import app.facecapture.common.permission.PermissionHelper;

import com.webank.facelight.ui.FaceVerifyActivity;

public class FaceVerifyPermissionCallback implements PermissionHelper.PermissionCallback {

    /**
     * The activity that handles every forwarded event; it must be non-null before any callback
     * fires.
     */
    public FaceVerifyActivity activity;

    public FaceVerifyPermissionCallback(FaceVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldShowRationale(String[] permissions, int[] grantResults, PermissionHelper.PermissionDecision decision) {
        // Always returns false, so this adapter never reports that a rationale is shown.
        return false;
    }

    @Override
    public void onPermissionsGranted(String[] permissions) {
        activity.OooO0O0();
    }

    @Override
    public boolean onPermissionsResult(String[] permissions, int[] grantResults) {
        return activity.OooO0oo(permissions, grantResults);
    }

    @Override
    public boolean onPermissionsDenied(String[] permissions, int[] grantResults, PermissionHelper.PermissionDecision decision) {
        return activity.OooO0oO(decision);
    }
}
