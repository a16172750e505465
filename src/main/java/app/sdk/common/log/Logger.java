/*
 * All state is static and shared across callers: setDebug sets debug and the prefix, and writeFile
 * sets the log file. Every level method funnels into out, which filters by priority, prefixes the
 * tag, prints to logcat and appends to the file when one is set.
 */
package app.sdk.common.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 人脸/OCR SDK 的日志：debug 关闭时只输出 warn 和 error；writeFile 之后同时追加写入日志文件。
 */
public class Logger {

    public static boolean debug = false;
    public static String prefix = "";
    public static File logFile;

    public static void setDebug(boolean enable, String tagPrefix) {
        debug = enable;
        // A null prefix becomes "", so tags never start with the text "null".
        prefix = tagPrefix == null ? "" : tagPrefix;
    }

    /**
     * 之后的日志同时写入临时目录下的 name 文件。
     */
    public static void writeFile(String name) {
        // Calling this again switches to another file; an existing file keeps its content, because
        // every write appends.
        logFile = new File(System.getProperty("java.io.tmpdir"), name);
    }

    private static void out(int priority, String tag, String msg) {
        // With debug off, DEBUG and INFO messages are dropped, since both rank below WARN.
        if (!debug && priority < Log.WARN) {
            return;
        }
        String t = prefix + tag;
        // String.valueOf makes a null message print as "null"; the file line concatenates it the
        // same way.
        Log.println(priority, t, String.valueOf(msg));
        if (logFile != null) {
            try (FileWriter w = new FileWriter(logFile, true)) {
                w.write(t + ": " + msg + "\n");
            } catch (IOException ignored) {
                // The first failed write turns file logging off for all later calls, until
                // writeFile sets a file again.
                logFile = null;
            }
        }
    }

    public static void log(String msg) {
        // The tag is empty here, so the logcat tag is the prefix alone.
        out(Log.DEBUG, "", msg);
    }

    public static void d(String tag, String msg) {
        out(Log.DEBUG, tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        out(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        out(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        out(Log.ERROR, tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }
}
