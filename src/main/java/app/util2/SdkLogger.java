/*
 * Sends SDK log lines to one pluggable LogSink kept in a static field. Nothing is written until
 * setLogger supplies a sink. The tagged helpers format "[tag][message]" through formatTag and pass
 * the result to log, which adds an "[AlipaySDK]" prefix and a clock time. log and logThrowable
 * swallow their own failures.
 */
package app.util2;

import sdk.common.log.LogSink;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SdkLogger {
    public static LogSink logger;
    public static final String TAG = "alipaysdk";

    public static void logPair(String tag, String message) {
        log(formatTag(tag, message));
    }

    public static void setLogger(LogSink logSink) {
        logger = logSink;
    }

    public static void log(String message) {
        try {
            // The field is read once into a local, so a concurrent setLogger(null) cannot null the
            // sink between the check and the write.
            LogSink sink = logger;
            if (sink != null) {
                // "hh" is a 12-hour clock with no AM/PM marker, and a new formatter is built on
                // each call.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm:ss.SSS", Locale.getDefault());
                sink.write(String.format("[AlipaySDK] %s %s", simpleDateFormat.format(new Date()), message));
            }
        } catch (Throwable unused) {
        }
    }

    public static void logNamed(String tag, String message) {
        log(formatTag(tag, message));
    }

    public static void logException(String tag, String message, Throwable th) {
        // The stack trace is rendered before log is called, so a null th throws here.
        log(formatTag(tag, message) + " " + stackTraceToString(th));
    }

    public static String stackTraceToString(Throwable th) {
        StringWriter stringWriter = new StringWriter();
        th.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }

    public static void logThrowable(Throwable th) {
        // A null throwable is ignored rather than logged.
        if (th == null) return;
        try {
            log(stackTraceToString(th));
        } catch (Throwable unused) {
        }
    }

    public static void logTagged(String tag, String message) {
        log(formatTag(tag, message));
    }

    public static void logPrefixed(String tag, String message) {
        log(formatTag(tag, message));
    }

    public static String formatTag(String tag, String message) {
        // Null parts become empty, so formatTag(null, "x") gives "[][x]".
        return String.format("[%s][%s]", tag == null ? "" : tag, message == null ? "" : message);
    }
}
