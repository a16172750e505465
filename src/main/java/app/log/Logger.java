/*
 * Thin static wrappers over android.util.Log. Every message goes through String.valueOf, so a null
 * message is logged as the text "null". The short names e and w delegate to error and warn.
 */
package app.log;

import android.util.Log;

/**
 * 统计 SDK 日志（android.util.Log），debug 级别只在 LogSwitch 开启调试时有意义
 */
public class Logger {
    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
