/*
 * Checks and requests Android runtime permissions, preferring the optional PermissionUtil library
 * when it can be loaded and falling back to ActivityCompat otherwise. hasPermissions reports true
 * only when each listed permission is granted, and also true for an empty list.
 */
package app.codec;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.taobao.runtimepermission.PermissionUtil;

public class PermissionHelper {

    public static boolean hasPermission(Context context, String permission)
    {
        if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, permission)) {
            return true;
        }
        return false;
    }

    public static boolean hasPermissions(Context context, String... permissions)
    {
        for (String permission : permissions) {
            if (!hasPermission(context, permission))
                return false;
        }
        return true;
    }
    public static boolean isPermissionUtilAvailable(){
        try {
            // Probes by class name so the caller can decide before touching PermissionUtil; any
            // loading failure counts as unavailable.
            Class.forName("com.taobao.runtimepermission.PermissionUtil");
            return true;
        }catch (Throwable ex){
            return false;
        }
    }

    public static void requestPermissions(final Activity activity, final String[] permissions,
                                          final int requestCode, String rationalStr,final Runnable grantedTask,final Runnable denyTask){
        //判断工具类是否存在
        if(!isPermissionUtilAvailable()){

            // In this path the result arrives through the activity's permission callback under
            // requestCode; rationalStr, grantedTask and denyTask are not used.
            ActivityCompat.requestPermissions(activity, permissions,requestCode);
            return;
        }
        requestPermissionsWithTask(activity,permissions,rationalStr,grantedTask,denyTask);
    }

    public static void requestPermissionsWithTask(final Activity activity, final String[] permissions, String rationalStr, final Runnable grantedTask,final Runnable denyTask)
    {
        // Callers must make sure PermissionUtil is loadable first; this path takes no request code
        // and reports the outcome only through the two Runnables.
        PermissionUtil.PermissionRequestTask permissionRequestTask = PermissionUtil.buildPermissionTask(activity, permissions);
        permissionRequestTask.setRationalStr(rationalStr);
        permissionRequestTask.setShowRational(true);
        permissionRequestTask.setBizName("tbrpsdk");
        permissionRequestTask.setTaskOnPermissionDenied(denyTask);
        permissionRequestTask.setTaskOnPermissionGranted(grantedTask);
        permissionRequestTask.execute();

    }

}
