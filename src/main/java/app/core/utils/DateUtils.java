package app.core.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers on epoch milliseconds, in the device's time zone.
 */
public class DateUtils {

    /** Whether the time falls on today's calendar day. */
    public static boolean isToday(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    /** The time in the given SimpleDateFormat pattern, e.g. "HH:mm:ss". */
    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** A backend time ("yyyy-MM-dd HH:mm:ss", or epoch seconds) in epoch milliseconds; 0 when unreadable. */
    public static long parseDate(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(text).getTime();
        } catch (java.text.ParseException e) {
            try {
                return Long.parseLong(text.trim()) * 1000;
            } catch (NumberFormatException notNumber) {
                return 0;
            }
        }
    }
}
