/*
 * Sets the app's launcher badge count through the Huawei launcher's content provider, handing the
 * package name, the launcher activity's class name and the count in a bundle to its change_badge
 * method.
 */
package com.example.chaoyun.thirdpush;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

/**
 * 华为推送相关。HMS 推送 SDK 未打包进本应用，这里只保留桌面角标
 */
public class HUAWEIHmsMessageService {

    private static final String TAG = "HUAWEIHmsMessageService";
    private static final Uri BADGE_URI = Uri.parse("content://com.huawei.android.launcher.settings/badge/");

    /**
     * 通过华为桌面的角标接口设置未读数，0 为清除；非华为桌面上没有该接口，只记录日志
     */
    public static void setBadgeNumber(Context context, int number) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch activity there is no class name to send, so no badge is set.
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        Bundle extra = new Bundle();
        extra.putString("package", context.getPackageName());
        extra.putString("class", launch.getComponent().getClassName());
        // Negative counts are sent as 0; for example -3 becomes 0.
        extra.putInt("badgenumber", Math.max(number, 0));
        try {
            context.getContentResolver().call(BADGE_URI, "change_badge", null, extra);
        } catch (Exception e) {
            Log.i(TAG, "launcher badge not supported: " + e.getMessage());
        }
    }
}
