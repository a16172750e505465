package app.ui.base.util;

/**
 * Amounts given as text by the backend.
 */
public class AmountUtils {

    /**
     * The amount with 2 decimals; text that is not a number is returned as it is.
     */
    public static String formatAmount(String amount) {
        try {
            return MoneyFormatter.fixed(Double.parseDouble(amount), 2);
        } catch (NumberFormatException | NullPointerException e) {
            return amount;
        }
    }
}
