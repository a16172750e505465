package common.app.core.util;

import java.util.Calendar;

/**
 * Time checks for the daily ad limits.
 */
public class AdTimeUtils {

    /**
     * Whether time (milliseconds) falls on today's date in the device's time zone.
     */
    public static boolean isSameDay(long time) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
