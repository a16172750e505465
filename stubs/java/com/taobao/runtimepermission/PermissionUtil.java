/*
 * Stand-in for Taobao's runtime-permission helper (com.taobao.runtimepermission.PermissionUtil),
 * which no public repository serves. A task checks the permissions: all granted runs the granted
 * task; otherwise it asks the system for them and runs the denied task, since they are not granted
 * now. No rationale dialog is shown.
 */
package com.taobao.runtimepermission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtil {

    public static PermissionRequestTask buildPermissionTask(Activity activity, String[] permissions) {
        return new PermissionRequestTask(activity, permissions);
    }

    public static class PermissionRequestTask {
        public final Activity activity;
        public final String[] permissions;
        public String rationalStr;
        public boolean showRational;
        public String bizName;
        public Runnable deniedTask;
        public Runnable grantedTask;

        public PermissionRequestTask(Activity activity, String[] permissions) {
            this.activity = activity;
            this.permissions = permissions;
        }

        public PermissionRequestTask setRationalStr(String rationalStr) {
            this.rationalStr = rationalStr;
            return this;
        }

        public PermissionRequestTask setShowRational(boolean showRational) {
            this.showRational = showRational;
            return this;
        }

        public PermissionRequestTask setBizName(String bizName) {
            this.bizName = bizName;
            return this;
        }

        public PermissionRequestTask setTaskOnPermissionDenied(Runnable task) {
            this.deniedTask = task;
            return this;
        }

        public PermissionRequestTask setTaskOnPermissionGranted(Runnable task) {
            this.grantedTask = task;
            return this;
        }

        /**
         * requestPermissions only opens the system dialog. The user's answer reaches the
         * activity's onRequestPermissionsResult with request code 0. The denied task runs straight
         * away, without waiting for that answer, and the granted task is not run later even if the
         * user grants.
         */
        public void execute() {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, permissions, 0);
                    if (deniedTask != null) {
                        deniedTask.run();
                    }
                    return;
                }
            }
            if (grantedTask != null) {
                grantedTask.run();
            }
        }
    }
}
