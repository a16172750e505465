package lib.ads.core.util;

import java.util.Calendar;

/**
 * Date checks for ad limits.
 */
public class DateUtil {

    /** Whether the time (milliseconds) falls on today's date in the device's time zone. */
    public static boolean isToday(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }
}
