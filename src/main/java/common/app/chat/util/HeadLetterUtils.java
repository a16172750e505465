/*
 * Gives the letter a name is grouped under. A Latin first letter is upper-cased. Otherwise the
 * first character is encoded as GB2312, and its two-byte code is looked up among the STARTS
 * ranges.
 */
package common.app.chat.util;

import android.text.TextUtils;

import java.nio.charset.Charset;

/**
 * 名字的首字母（用于按字母分组）：英文取首字母大写；常用汉字在 GB2312 一级字库中按拼音排列，
 * 由其编码区间得到拼音首字母；其它为 '#'
 */
public class HeadLetterUtils {

    /**
     * 各拼音首字母在 GB2312 一级汉字中的起始编码，最后一项为一级汉字的结尾；I、U、V 没有汉字开头
     */
    private static final int[] STARTS = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119, 49062, 49324,
            49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481, 55290};
    /**
     * 23 letters against 24 starts, so STARTS[i + 1] stays in range for each i.
     */
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    public static char getHeadLetter(String name) {
        if (TextUtils.isEmpty(name)) {
            return '#';
        }
        char first = name.charAt(0);
        if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
            return Character.toUpperCase(first);
        }
        // A character that is not in GB2312 encodes to a single replacement byte, so it falls
        // through to '#'.
        byte[] bytes = String.valueOf(first).getBytes(Charset.forName("GB2312"));
        if (bytes.length < 2) {
            return '#';
        }
        // Masking with 0xff reads each byte as unsigned before the two are joined into one code.
        int code = (bytes[0] & 0xff) * 256 + (bytes[1] & 0xff);
        for (int i = 0; i < LETTERS.length(); i++) {
            // Each range includes its start and excludes its end; for example, a code of 45253
            // matches i = 1 and gives 'B'. Codes outside every range give '#'.
            if (code >= STARTS[i] && code < STARTS[i + 1]) {
                return LETTERS.charAt(i);
            }
        }
        return '#';
    }
}
