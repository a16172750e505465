/*
 * Wraps android.util.Log for one tag with an optional message prefix. Each method first asks
 * Log.isLoggable about the tag at a fixed level, from 2 for verbose up to 7 for assert, and then
 * prepends the prefix to the message. error and info write through Log.e and Log.i. The PII
 * variants depend on isPiiLoggable, which returns false.
 */
package app.common.rpc;

import android.util.Log;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public final class TagLogger {
    public static final String DEFAULT_PREFIX = null;
    public static final int MAX_LEVEL = 15;
    public final String tag;
    public final String prefix;

    @KeepForSdk
    public final boolean isLoggable(int level) {
        // Levels follow the android.util.Log constants, so whether a call writes depends on the
        // system log level set for this tag.
        return Log.isLoggable(this.tag, level);
    }

    @KeepForSdk
    public final boolean isPiiLoggable() {
        return false;
    }

    @KeepForSdk
    public final void error(String methodName, String msg, Throwable tr) {
        if (isLoggable(6)) {
            Log.e(methodName, prefixMessage(msg), tr);
        }
    }

    @KeepForSdk
    public final void error(String methodName, String msg) {
        if (isLoggable(6)) {
            Log.e(methodName, prefixMessage(msg));
        }
    }

    @KeepForSdk
    public final void errorFormat(String methodName, String format, Object... objs) {
        if (isLoggable(6)) {
            Log.e(methodName, formatMessage(format, objs));
        }
    }

    @KeepForSdk
    public final void info(String methodName, String msg, Throwable tr) {
        if (isLoggable(4)) {
            Log.i(methodName, prefixMessage(msg), tr);
        }
    }

    @KeepForSdk
    public final void info(String methodName, String msg) {
        if (isLoggable(4)) {
            Log.i(methodName, prefixMessage(msg));
        }
    }

    @KeepForSdk
    public final void piiDebug(String methodName, String msg) {
        if (isPiiLoggable()) {
            // The PII variants log under the method name with " PII_LOG" appended.
            String concat = String.valueOf(methodName);
            Log.i(" PII_LOG".length() != 0 ? concat.concat(" PII_LOG") : new String(concat), prefixMessage(msg));
        }
    }

    @KeepForSdk
    public final void piiDebugThrowable(String methodName, String msg, Throwable tr) {
        if (isPiiLoggable()) {
            String concat = String.valueOf(methodName);
            Log.i(" PII_LOG".length() != 0 ? concat.concat(" PII_LOG") : new String(concat), prefixMessage(msg), tr);
        }
    }

    // Debug, verbose and warning messages are built but not written.
    @KeepForSdk
    public final void debug(String methodName, String msg, Throwable tr) {
        if (isLoggable(3)) {
            prefixMessage(msg);
        }
    }

    @KeepForSdk
    public final void debug(String methodName, String msg) {
        if (isLoggable(3)) {
            prefixMessage(msg);
        }
    }

    @KeepForSdk
    public final void verbose(String methodName, String msg) {
        if (isLoggable(2)) {
            prefixMessage(msg);
        }
    }

    @KeepForSdk
    public final void verboseThrowable(String methodName, String msg, Throwable tr) {
        if (isLoggable(2)) {
            prefixMessage(msg);
        }
    }

    @KeepForSdk
    public final void warn(String methodName, String msg) {
        if (isLoggable(5)) {
            prefixMessage(msg);
        }
    }

    @KeepForSdk
    public final void warnFormat(String methodName, String format, Object... objs) {
        if (isLoggable(5)) {
            formatMessage(format, objs);
        }
    }

    @KeepForSdk
    public final void warnThrowable(String methodName, String msg, Throwable tr) {
        if (isLoggable(5)) {
            prefixMessage(msg);
        }
    }

    @KeepForSdk
    public final void wtf(String tagName, String msg, Throwable tr) {
        // Level 7 is Log.ASSERT. When it is enabled, the message is written at error level and
        // then passed again to Log.wtf.
        if (isLoggable(7)) {
            Log.e(tagName, prefixMessage(msg), tr);
            Log.wtf(tagName, prefixMessage(msg), tr);
        }
    }

    private final String prefixMessage(String src) {
        // With prefix "[Sync] " and message "start", this returns "[Sync] start"; with a null
        // prefix it returns the message unchanged.
        return this.prefix == null ? src : this.prefix.concat(src);
    }

    private final String formatMessage(String format, Object... args) {
        // String.format uses the default locale and throws IllegalFormatException when the format
        // and arguments don't match, before any prefix is added.
        String msg = String.format(format, args);
        return this.prefix == null ? msg : this.prefix.concat(msg);
    }

    public TagLogger(String tagName) {
        // DEFAULT_PREFIX is null, so a logger built this way adds no prefix.
        this(tagName, DEFAULT_PREFIX);
    }

    public TagLogger(String tagName, String prefix) {
        // The tag must be non-null and at most 23 characters, both checked through Preconditions.
        // An empty prefix is stored as null, so prefixMessage skips the concat in that case too.
        Preconditions.checkNotNull(tagName, "log tag cannot be null");
        Preconditions.checkArgument(tagName.length() <= 23, "tag \"%s\" is longer than the %d " +
                "character maximum", new Object[]{tagName, Integer.valueOf(23)});
        this.tag = tagName;
        if (prefix != null && prefix.length() > 0) {
            this.prefix = prefix;
            return;
        }
        this.prefix = null;
    }
}
