/*
 * Routes the camera library's logging through one replaceable static sink, which prints to logcat
 * by default. Each level method passes an android.util.Log priority to out, which formats the
 * message and hands it to the sink. debug, info and error simply forward to d, i and e.
 */
package app.camera.log;

import android.util.Log;

/**
 * 相机库日志：消息可带 String.format 参数，默认写到 logcat，可用 setSink 换成别的输出。
 */
public class CameraLog {

    /**
     * 日志输出。priority 取 android.util.Log 的级别。
     */
    public interface Sink {
        void log(int priority, String tag, String msg, Throwable t);
    }

    public static Sink sink = new Sink() {
        @Override
        public void log(int priority, String tag, String msg, Throwable t) {
            // A throwable is appended after a newline as its stack trace text.
            Log.println(priority, tag, t == null ? msg : msg + "\n" + Log.getStackTraceString(t));
        }
    };

    public static void setSink(Sink s) {
        // A null sink is ignored, so the current one stays in place.
        if (s != null) {
            sink = s;
        }
    }

    private static void out(int priority, String tag, Throwable t, String msg, Object... args) {
        // With no arguments the message is passed on unformatted, so a literal percent sign
        // survives. With arguments, a malformed pattern makes String.format throw.
        if (args != null && args.length > 0) {
            msg = String.format(msg, args);
        }
        sink.log(priority, tag, msg, t);
    }

    public static void log(String tag, String msg) {
        // Passes no arguments, so this message is never formatted.
        out(Log.INFO, tag, null, msg);
    }

    public static void d(String tag, String msg, Object... args) {
        out(Log.DEBUG, tag, null, msg, args);
    }

    public static void i(String tag, String msg, Object... args) {
        out(Log.INFO, tag, null, msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        out(Log.ERROR, tag, null, msg, args);
    }

    public static void debug(String tag, String msg, Object... args) {
        d(tag, msg, args);
    }

    public static void info(String tag, String msg, Object... args) {
        i(tag, msg, args);
    }

    public static void warn(String tag, String msg, Object... args) {
        out(Log.WARN, tag, null, msg, args);
    }

    public static void error(String tag, String msg, Object... args) {
        e(tag, msg, args);
    }

    public static void error(String tag, Throwable t, String msg, Object... args) {
        out(Log.ERROR, tag, t, msg, args);
    }
}
