/*
 * Wraps android.util.Log for a single tag. The constructor stores a message prefix and caches the
 * lowest priority from 2 to 7 that Log.isLoggable reports as enabled for the tag. Messages pass
 * through formatMessage, which applies String.format with Locale.US only when arguments are given
 * and then prepends the prefix. The error, info and wtf methods write the result to Log, and debug
 * and verbose first test the cached level with isLoggable.
 */
package lib.play.services.core.common.logging;

import android.util.Log;

import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.Locale;

import lib.play.services.core.common.internal.InternalLogger;

@KeepForSdk
public class TagLogger {
    public final String messagePrefix;
    public final String tag;
    public final InternalLogger tagChecker;

    /**
     * Fixed when the object is built, so later changes to the tag's log setting are not seen by
     * isLoggable.
     */
    public final int level;

    @KeepForSdk
    public TagLogger(String tag, String... packageName) {
        this(tag, joinTags(packageName));
    }

    /**
     * For ("A", "B") this produces "[A,B] " with a trailing space, and for no tags the empty
     * string. The length test skips the comma right after the opening bracket.
     */
    private static String joinTags(String... tags) {
        String tagsString;
        if (tags.length == 0) {
            tagsString = "";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append('[');
            for (String tag : tags) {
                if (sb.length() > 1) {
                    sb.append(",");
                }
                sb.append(tag);
            }
            sb.append(']').append(' ');
            tagsString = sb.toString();
        }
        return tagsString;
    }

    private final String formatMessage(String message, @Nullable Object... args) {
        // Without arguments the message is used verbatim, so a literal % in it is not read as a
        // format specifier.
        if (args != null && args.length > 0) {
            message = String.format(Locale.US, message, args);
        }
        return messagePrefix.concat(message);
    }

    @KeepForSdk
    public void wtf(String message, Throwable ex, @Nullable Object... args) {
        Log.wtf(tag, formatMessage(message, args), ex);
    }

    @KeepForSdk
    public void debug(String message, @Nullable Object... args) {
        // The message is only formatted here, nothing is written to the log.
        if (isLoggable(3)) {
            message = formatMessage(message, args);
        }
    }

    @KeepForSdk
    public void error(String message, Throwable ex, @Nullable Object... args) {
        Log.e(tag, formatMessage(message, args), ex);
    }

    @KeepForSdk
    public void error(String message, @Nullable Object... args) {
        Log.e(tag, formatMessage(message, args));
    }

    @KeepForSdk
    public boolean isLoggable(int level) {
        // Example: with level 4, isLoggable(3) is false and isLoggable(6) is true.
        return this.level <= level;
    }

    @KeepForSdk
    public void info(String message, @Nullable Object... args) {
        Log.i(tag, formatMessage(message, args));
    }

    @KeepForSdk
    public void verbose(String message, @Nullable Object... args) {
        if (isLoggable(2)) {
            message = formatMessage(message, args);
        }
    }

    @KeepForSdk
    public void warn(String message, @Nullable Object... args) {
        message = formatMessage(message, args);
    }

    @KeepForSdk
    public void wtf(Throwable ex) {
        Log.wtf(tag, ex);
    }

    public TagLogger(String tag, String messagePrefix) {
        this.messagePrefix = messagePrefix;
        this.tag = tag;
        this.tagChecker = new InternalLogger(tag);
        // Runs after tag is assigned, because selectLoggingLevel reads this.tag.
        this.level = selectLoggingLevel();
    }

    // Lowest log level enabled for the tag, or 8 when none of 2..7 is enabled.
    private int selectLoggingLevel() {
        for (int i = 2; i <= 7; i++) {
            if (Log.isLoggable(this.tag, i)) {
                return i;
            }
        }
        return 8;
    }
}
