/*
 * Static helpers that read device and app facts from Android system services. The app version name
 * and the display metrics are cached in static fields after their first read, so later calls
 * ignore the Context passed in. Permission-gated lookups go through hasPermission and return null
 * when the permission is missing. The length helpers let callers cap a payload at 61440
 * characters.
 */
package analytics.device;

import app.log.Logger;

import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Locale;
import java.util.TimeZone;

public class DeviceInfo {
    public static final String TAG = "OooOOO0";
    // 缓存的 app 版本名
    public static String appVersion = "";
    public static DisplayMetrics displayMetrics;

    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        // Gives "" rather than null when the setting is absent, so callers need no null check.
        return androidId == null ? "" : androidId;
    }

    public static String getTimeZone() {
        // The daylight flag is false, so the standard-time short name is returned even while
        // daylight saving applies.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    public static String getTopPackageName(Context context) {
        if (hasPermission(context, "android.permission.GET_TASKS")) {
            return ((ActivityManager) context.getSystemService("activity"))
                    .getRunningTasks(1).get(0).topActivity.getPackageName();
        }
        Logger.error(TAG, "Could not get permission of android.permission.GET_TASKS");
        return null;
    }

    public static boolean hasPermission(Context context, String permission) {
        boolean granted = false;
        try {
            // 0 is PackageManager.PERMISSION_GRANTED; any thrown error is logged and leaves the
            // result false.
            if (context.getPackageManager().checkPermission(permission, context.getPackageName()) == 0) {
                granted = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.error(TAG, e.getMessage());
        }
        return granted;
    }

    public static boolean isOverLimit(Object... values) {
        // 60 * 1024 个字符
        return getTotalLength(values) > 61440;
    }

    public static String getAppVersion(Context context) {
        // An empty or null cache counts as not loaded, so a lookup that found nothing is repeated
        // on the next call.
        if (!TextUtils.isEmpty(appVersion)) {
            return appVersion;
        }
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A null versionName is stored in the cache field but "" is returned; isEmpty(null) is
            // true, so the next call queries again.
            if (appVersion == null) {
                return "";
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.error(TAG, e.getMessage());
        }
        return appVersion;
    }

    /**
     * Sums toString() lengths and skips null elements; a null array gives 0. Example: ("ab", null,
     * 123) gives 2 + 3 = 5.
     */
    public static int getTotalLength(Object... values) {
        int length = 0;
        if (values != null) {
            for (Object value : values) {
                if (value != null) {
                    length += value.toString().length();
                }
            }
        }
        return length;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        if (displayMetrics == null) {
            displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        }
        return displayMetrics;
    }

    public static String getLocaleName(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Joins language and country with an underscore, e.g. "en_US"; with no country the result
        // ends in "_".
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public static String getDeviceId(Context context) {
        try {
            // A missing permission, a null ID or any thrown error all end in null.
            if (hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                String deviceId = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
                if (deviceId != null) {
                    return deviceId;
                }
            } else {
                Logger.error(TAG, "Could not get permission of android.permission.READ_PHONE_STATE");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.error(TAG, "get device id error:" + e.getMessage());
        }
        return null;
    }
}
