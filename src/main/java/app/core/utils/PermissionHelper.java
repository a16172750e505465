package app.core.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions for a screen: granted permissions go straight to havePermission, missing
 * ones to applyPermission, which asks the system; the answer arrives in the activity's
 * onRequestPermissionsResult with the same request code.
 */
public class PermissionHelper {

    public interface PermissionCallback {
        /** Every permission of the request is granted. */
        void havePermission(int requestCode);

        /** These permissions are missing; ask for them (or explain why not). */
        void applyPermission(String[] permissions, int requestCode);
    }

    public static void requestPermissions(PackageManager packageManager, int requestCode, PermissionCallback callback,
                                          String... permissions) {
        List<String> missing = new ArrayList<>();
        String packageName = callback instanceof Activity ? ((Activity) callback).getPackageName()
                : callback instanceof Fragment && ((Fragment) callback).getContext() != null
                ? ((Fragment) callback).requireContext().getPackageName() : null;
        for (String permission : permissions) {
            if (packageName == null || packageManager.checkPermission(permission, packageName) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.havePermission(requestCode);
        } else {
            callback.applyPermission(missing.toArray(new String[0]), requestCode);
        }
    }

    public static void checkPermission(PackageManager packageManager, int requestCode, PermissionCallback callback,
                                       String... permissions) {
        requestPermissions(packageManager, requestCode, callback, permissions);
    }

    public static void requestPermission(PackageManager packageManager, int requestCode, PermissionCallback callback,
                                         String... permissions) {
        requestPermissions(packageManager, requestCode, callback, permissions);
    }

    /** Shows the system prompt. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
