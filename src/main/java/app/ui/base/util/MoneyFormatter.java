package app.ui.base.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts as text: money (small change, shopping coins) with 2 decimals, chain coins with 4.
 */
public class MoneyFormatter {

    /**
     * value with exactly scale decimals, rounded half up, without grouping.
     */
    public static String fixed(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * value with at most scale decimals, trailing zeros dropped.
     */
    public static String trimmed(double value, int scale) {
        BigDecimal d = BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros();
        return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
    }

    /** Money, 2 decimals. */
    public static String format(double value) {
        return fixed(value, 2);
    }

    /** Money, 2 decimals. */
    public static String formatMoney(double value) {
        return fixed(value, 2);
    }

    /** Money, 2 decimals. */
    public static String formatAmount(double value) {
        return fixed(value, 2);
    }

    /** Chain coins, 4 decimals. */
    public static String formatCoinAmount(double value) {
        return fixed(value, 4);
    }
}
