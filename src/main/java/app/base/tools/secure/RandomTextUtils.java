/*
 * Builds random strings and indices, all drawn from one shared SecureRandom: randomString picks
 * from 62 letters and digits, and randomKeyString picks from the 16 lower-case hex digits.
 */
package app.base.tools.secure;

import java.security.SecureRandom;

/**
 * 随机串：字母数字串、十六进制密钥串和随机下标。
 */
public class RandomTextUtils {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final String HEX = "0123456789abcdef";

    public static String randomString(int length) {
        return pick(ALNUM, length);
    }

    public static String randomKeyString(int length) {
        return pick(HEX, length);
    }

    /** [0, bound) 内的随机下标。 */
    public static int randomIndex(int bound) {
        // A bound of zero or less makes nextInt throw IllegalArgumentException.
        return RANDOM.nextInt(bound);
    }

    private static String pick(String chars, int length) {
        // A negative length throws here when the builder is sized, and zero gives an empty string.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
