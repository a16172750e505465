/*
 * Checks an 18-character id number in three steps and stops at the first failure: its shape, its
 * birth date, then its weighted check character. It returns the input itself when valid or an
 * error message otherwise, so callers tell the two apart by comparing with the input.
 */
package lib.face.verify.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 18 位居民身份证号校验（GB 11643）：格式、出生日期和末位校验码。
 */
public class IdCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * 号码有效时原样返回，否则返回错误说明。
     */
    public static String checkIdCard(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[0-9X]")) {
            return "身份证号码应为18位数字或末位为X";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects an impossible day, such as 30 February, instead of rolling
        // it over into the next month.
        format.setLenient(false);
        try {
            Date birth = format.parse(idCard.substring(6, 14));
            if (birth.after(new Date()) || Integer.parseInt(idCard.substring(6, 10)) < 1900) {
                return "身份证出生日期无效";
            }
        } catch (ParseException e) {
            return "身份证出生日期无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum of the first 17 digits modulo 11 indexes CHECK_CODES. For example, a
        // sum of 200 leaves 2, so the last character must be 'X'; a lowercase x already fails the
        // pattern check.
        if (CHECK_CODES.charAt(sum % 11) != idCard.charAt(17)) {
            return "身份证校验码错误";
        }
        return idCard;
    }
}
