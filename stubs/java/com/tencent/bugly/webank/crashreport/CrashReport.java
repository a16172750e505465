// Stand-in for the WeBank build of Bugly crash reporting (com.tencent.bugly.webank.crashreport).
// Nothing is sent anywhere: data and caught exceptions are kept in memory and logged.
package com.tencent.bugly.webank.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class CrashReport {

    public static final Map<String, String> userData = new HashMap<>();
    public static boolean initialized;

    public static class UserStrategy {
        public String appChannel;
        public String appPackageName;
        public String appVersion;

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String channel) {
            appChannel = channel;
        }

        public void setAppPackageName(String packageName) {
            appPackageName = packageName;
        }

        public void setAppVersion(String version) {
            appVersion = version;
        }
    }

    /**
     * appId, debug and strategy are ignored, and no crash handler is installed. Bugly's
     * initCrashReport starts catching uncaught crashes for that app id.
     */
    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        initialized = true;
    }

    public static void setSdkExtraData(Context context, String key, String value) {
        userData.put("sdk." + key, value);
    }

    public static void putUserData(Context context, String key, String value) {
        userData.put(key, value);
    }

    public static void postCatchedException(Throwable e) {
        Log.w("CrashReport", "caught exception", e);
    }
}
