package lib.core.base.util;

import app.ui.base.util.MoneyFormatter;

/**
 * Wallet amounts (chain coins, rates) as text.
 */
public class AmountFormatter {

    /** Up to 4 decimals, trailing zeros dropped. */
    public static String format(double value) {
        return MoneyFormatter.trimmed(value, 4);
    }

    /** Small change (money), 2 decimals. */
    public static String formatChange(double value) {
        return MoneyFormatter.fixed(value, 2);
    }

    /** A token (coin) amount, 4 decimals. */
    public static String formatToken(double value) {
        return MoneyFormatter.fixed(value, 4);
    }
}
