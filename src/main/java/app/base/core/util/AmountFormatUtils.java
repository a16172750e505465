package app.base.core.util;

import app.ui.base.util.MoneyFormatter;

/**
 * Amounts with a fixed number of decimals.
 */
public class AmountFormatUtils {

    public static String formatTwoDecimals(double value) {
        return MoneyFormatter.fixed(value, 2);
    }

    public static String formatFourDecimals(double value) {
        return MoneyFormatter.fixed(value, 4);
    }
}
