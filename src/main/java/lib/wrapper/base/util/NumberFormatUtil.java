package lib.wrapper.base.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts as text.
 */
public class NumberFormatUtil {

    /** Money with two decimals, e.g. 12.5 becomes "12.50". */
    public static String formatMoney(double amount) {
        return formatDecimal(amount, 2);
    }

    /** The amount with exactly scale decimals, rounded half up. */
    public static String formatDecimal(double amount, int scale) {
        return BigDecimal.valueOf(amount).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
