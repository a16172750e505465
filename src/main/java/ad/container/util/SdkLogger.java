/*
 * Writes debug-level Android log lines under one fixed tag, through a singleton created when
 * Holder is first used.
 */
package ad.container.util;

import android.util.Log;

/**
 * 广告容器日志
 */
public class SdkLogger {
    public static final String TAG = "BaiduAdSdk";

    public static class Holder {
        public static final SdkLogger INSTANCE = new SdkLogger();
    }

    public static SdkLogger getInstance() {
        return Holder.INSTANCE;
    }

    public void log(String message) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(message));
    }

    public void logWithTag(String tag, String message) {
        Log.d(TAG, tag + ": " + message);
    }
}
