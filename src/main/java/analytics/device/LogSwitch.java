/*
 * Process-wide static flags: debugEnabled chooses the HTTP log level when EventReporter is built,
 * and turning serviceEnabled off also logs a warning.
 */
package analytics.device;

import app.log.Logger;

public class LogSwitch {
    public final static String TAG = "OooO0o";
    public static boolean serviceEnabled;
    public static boolean debugEnabled = false;

    public static boolean getDebugEnabled() {
        return debugEnabled;
    }

    public static boolean getServiceEnabled() {
        return serviceEnabled;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void setServiceEnabled(boolean enabled) {
        serviceEnabled = enabled;
        if (!serviceEnabled) {
            Logger.warn(TAG, "!!!!!!WBAnalyticsService has been disabled!!!!!!");
        }
    }

}
