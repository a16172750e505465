/*
 * Formats and routes log messages at Android log levels. logInternal writes an unredacted line to
 * logcat under a lazily chosen tag when that level is loggable. For warnings and errors (level 5
 * and up) it also posts a DeferredLogTask to the host's scheduler, which later stores a redacted
 * copy in persisted config. formatMessage and formatValue join a message and up to three arguments
 * into one line, masking numbers and plain objects when redacting. levelChar and lastTime start
 * unset and are filled by DeferredLogTask, then reused by later records.
 */
package app.measurement.flags;

import app.common.rpc.Preconditions;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.GuardedBy;

import com.google.android.gms.common.util.VisibleForTesting;

public final class AppLogger extends HostedComponent {
    /**
     * Zero means not yet set; DeferredLogTask sets it once to 'C' or 'c' on the scheduler thread.
     */
    public char levelChar = 0;
    /**
     * Minus one means not yet read; DeferredLogTask fills it once from settings and every later
     * persisted record reuses it.
     */
    public long lastTime = -1;
    @GuardedBy("this")
    public String logTag;
    /**
     * Error and warn each have three loggers that differ only in the two booleans passed to
     * LevelLogger, while info, debug and verbose have one each; levels follow android.util.Log, so
     * 6 is error, 5 warn, 4 info, 3 debug and 2 verbose.
     */
    public final LevelLogger errorLogger;
    public final LevelLogger errorSampledLogger;
    public final LevelLogger errorThrottledLogger;
    public final LevelLogger warnLogger;
    public final LevelLogger warnSampledLogger;
    public final LevelLogger warnThrottledLogger;
    public final LevelLogger infoLogger;
    public final LevelLogger debugLogger;
    public final LevelLogger verboseLogger;

    public AppLogger(MeasurementHost host) {
        super(host);
        this.errorLogger = new LevelLogger(this, 6, false, false);
        this.errorSampledLogger = new LevelLogger(this, 6, true, false);
        this.errorThrottledLogger = new LevelLogger(this, 6, false, true);
        this.warnLogger = new LevelLogger(this, 5, false, false);
        this.warnSampledLogger = new LevelLogger(this, 5, true, false);
        this.warnThrottledLogger = new LevelLogger(this, 5, false, true);
        this.infoLogger = new LevelLogger(this, 4, false, false);
        this.debugLogger = new LevelLogger(this, 3, false, false);
        this.verboseLogger = new LevelLogger(this, 2, false, false);
    }

    @VisibleForTesting
    private final String getLogTag() {
        String tag;
        // Locked so that concurrent first calls agree on one tag; once cached, later changes to
        // the host's configured tag are not picked up.
        synchronized (this) {
            if (this.logTag == null) {
                if (this.host.getConfiguredLogTag() != null) {
                    this.logTag = this.host.getConfiguredLogTag();
                } else {
                    this.logTag = LogConfig.getDefaultTag();
                }
            }
            tag = this.logTag;
        }
        return tag;
    }

    @Override
    public final boolean shouldSkipLogging() {
        return false;
    }

    @VisibleForTesting
    public final boolean isLoggable(int level) {
        return Log.isLoggable(getLogTag(), level);
    }

    @VisibleForTesting
    public final void logRaw(int level, String message) {
        Log.println(level, getLogTag(), message);
    }

    public final void logInternal(int level, boolean skipLocal, boolean skipPersisted, String message, Object arg1, Object arg2, Object arg3) {
        // The local line is formatted without redaction, unlike the persisted copy DeferredLogTask
        // builds with redaction on.
        if (!skipLocal && isLoggable(level)) {
            logRaw(level, formatMessage(false, message, arg1, arg2, arg3));
        }
        // Only warn (5) and above are persisted, and the message is checked for null only on this
        // path.
        if (!skipPersisted && level >= 5) {
            Preconditions.checkNotNull(message);
            Scheduler scheduler = this.host.getScheduler();
            // Without a ready scheduler the persisted record is dropped and only an error line
            // goes to logcat.
            if (scheduler == null) {
                logRaw(6, "Scheduler not set. Not logging error/warn");
            } else if (!scheduler.isInitialized()) {
                logRaw(6, "Scheduler not initialized. Not logging error/warn");
            } else {
                // Clamping keeps level within 0 to 8, the indexes of the nine-character table
                // DeferredLogTask reads, so a level of 12 becomes 8.
                if (level < 0) {
                    level = 0;
                }
                if (level >= 9) {
                    level = 8;
                }
                scheduler.post(new DeferredLogTask(this, level, message, arg1, arg2, arg3));
            }
        }
    }

    public final LevelLogger getWarnLogger() {
        return this.warnLogger;
    }

    public final LevelLogger getErrorLogger() {
        return this.errorLogger;
    }

    public final LevelLogger getErrorSampledLogger() {
        return this.errorSampledLogger;
    }

    public final LevelLogger getErrorThrottledLogger() {
        return this.errorThrottledLogger;
    }

    public final LevelLogger getWarnSampledLogger() {
        return this.warnSampledLogger;
    }

    public final LevelLogger getWarnThrottledLogger() {
        return this.warnThrottledLogger;
    }

    public final LevelLogger getDebugLogger() {
        return this.debugLogger;
    }

    public final LevelLogger getInfoLogger() {
        return this.infoLogger;
    }

    public final LevelLogger getVerboseLogger() {
        return this.verboseLogger;
    }

    public final String getCurrentRecordKey() {
        // Joins the stored pair as second, colon, first, so a pair ("abc", 7) gives "7:abc";
        // returns null when nothing or the NO_RECORD marker is stored.
        Pair record = getPersistedConfig().errorRecord.read();
        if (record != null && record != PersistedConfig.NO_RECORD) {
            String valueOf = String.valueOf(record.second);
            String str = (String) record.first;
            StringBuilder sb = new StringBuilder(String.valueOf(str).length() + valueOf.length() + 1);
            sb.append(valueOf);
            sb.append(":");
            sb.append(str);
            return sb.toString();
        }
        return null;
    }

    public static String getClassPrefix(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // 46 is the code of '.', so "a.b.Host" gives "a.b" and a name with no dot is returned
        // whole.
        int lastIndexOf = name.lastIndexOf(46);
        return lastIndexOf == -1 ? name : name.substring(0, lastIndexOf);
    }

    @VisibleForTesting
    public static String formatValue(boolean redact, Object obj) {
        if (obj == null) {
            return "";
        }
        // Integers are widened so they share the Long path below.
        if (obj instanceof Integer) {
            obj = Long.valueOf((long) ((Integer) obj).intValue());
        }
        if (obj instanceof Long) {
            if (!redact) {
                return String.valueOf(obj);
            }
            // Redacted longs below 100 in magnitude print as they are; larger ones become the
            // range of all numbers with the same digit count.
            if (Math.abs(((Long) obj).longValue()) < 100) {
                return String.valueOf(obj);
            }
            String sign = String.valueOf(obj).charAt(0) == '-' ? "-" : "";
            String digits = String.valueOf(Math.abs(((Long) obj).longValue()));
            // For 12345, digits has length 5, so low is 10^4 = 10000 and high is 10^5 - 1 = 99999,
            // giving "10000...99999"; -250 gives "-100...-999".
            long low = Math.round(Math.pow(10.0d, (double) (digits.length() - 1)));
            long high = Math.round(Math.pow(10.0d, (double) digits.length()) - 1.0d);
            StringBuilder sb = new StringBuilder(sign.length() + 43 + sign.length());
            sb.append(sign);
            sb.append(low);
            sb.append("...");
            sb.append(sign);
            sb.append(high);
            return sb.toString();
        } else if (obj instanceof Boolean) {
            return String.valueOf(obj);
        } else {
            if (obj instanceof Throwable) {
                Throwable throwable = (Throwable) obj;
                // Redacting drops the throwable's message and keeps only its class name.
                StringBuilder builder = new StringBuilder(redact ? throwable.getClass().getName() : throwable.toString());
                // Appends only the first non-native stack frame whose class shares
                // MeasurementHost's package, or no frame if none matches.
                String classPrefix = getClassPrefix(MeasurementHost.class.getCanonicalName());
                for (StackTraceElement stackTraceElement : throwable.getStackTrace()) {
                    if (!stackTraceElement.isNativeMethod()) {
                        String className = stackTraceElement.getClassName();
                        if (className != null && getClassPrefix(className).equals(classPrefix)) {
                            builder.append(": ");
                            builder.append(stackTraceElement);
                            return builder.toString();
                        }
                    }
                }
                return builder.toString();
            } else if (obj instanceof SensitiveValue) {
                return SensitiveValue.getValue((SensitiveValue) obj);
            } else {
                // Any other object, including a plain String, is masked as "-" when redacting.
                if (redact) {
                    return "-";
                }
                return String.valueOf(obj);
            }
        }
    }

    /**
     * Empty parts are skipped along with their separator: ("Upload failed", 5, null, "x") without
     * redaction gives "Upload failed: 5, x", and an empty message with arguments 1 and 2 gives "1,
     * 2".
     */
    public static String formatMessage(boolean redact, String message, Object arg1, Object arg2, Object arg3) {
        if (message == null) {
            message = "";
        }
        String value1 = formatValue(redact, arg1);
        String value2 = formatValue(redact, arg2);
        String value3 = formatValue(redact, arg3);
        StringBuilder sb = new StringBuilder();
        String separator = "";
        if (!TextUtils.isEmpty(message)) {
            sb.append(message);
            separator = ": ";
        }
        if (!TextUtils.isEmpty(value1)) {
            sb.append(separator);
            sb.append(value1);
            separator = ", ";
        }
        if (!TextUtils.isEmpty(value2)) {
            sb.append(separator);
            sb.append(value2);
            separator = ", ";
        }
        if (!TextUtils.isEmpty(value3)) {
            sb.append(separator);
            sb.append(value3);
        }
        return sb.toString();
    }

    /**
     * Null stays null, so formatValue prints an empty string and formatMessage skips it.
     */
    public static Object wrapSensitive(String value) {
        if (value == null) {
            return null;
        }
        return new SensitiveValue(value);
    }

    /**
     * Static accessors used by DeferredLogTask; the setters return the value they store.
     */
    public static char setLevelChar(AppLogger logger, char c) {
        logger.levelChar = c;
        return c;
    }

    public static char getLevelChar(AppLogger logger) {
        return logger.levelChar;
    }

    public static long getLastTime(AppLogger logger) {
        return logger.lastTime;
    }

    public static long setLastTime(AppLogger logger, long time) {
        logger.lastTime = time;
        return time;
    }
}
