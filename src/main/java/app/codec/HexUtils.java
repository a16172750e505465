/*
 * Converts between byte arrays and text. hexStringToBytes parses two characters per byte through
 * hexCharToByte, bytesToHex maps each byte's two 4-bit halves through HEX_CHARS, and encodeBase64
 * wraps Android's Base64 encoder.
 */
package app.codec;

import android.util.Base64;

public class HexUtils {
    /**
     * Indexed by a value from 0 to 15; bytesToHex reads two entries per byte.
     */
    public static final String HEX_CHARS[] = new String[]{
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", ""
    };

    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        // Input is lowercased first. The length is half the character count rounded down, so an
        // odd final character is ignored: "a1f" gives one byte, 0xa1.
        hexString = hexString.toLowerCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (hexCharToByte(hexChars[pos]) << 4 | hexCharToByte(hexChars[pos + 1]));
        }
        return d;
    }

    public static byte hexCharToByte(char c) {
        // Any character outside the digit string gives -1.
        return (byte) "0123456789abcdef".indexOf(c);
    }

    public static String bytesToHex(byte[] bytes) {
        String str = null;
        if (bytes != null) {
            int valByte;
            StringBuffer strBuffr = new StringBuffer();
            int n = 0;
            while (n < bytes.length) {
                valByte = bytes[n];
                // Shifts a signed byte into 0..255, so -1 becomes 255, which gives indexes 15 and
                // 15.
                if (valByte < 0) {
                    valByte += 256;
                }
                strBuffr.append(HEX_CHARS[valByte / 16]);
                strBuffr.append(HEX_CHARS[valByte % 16]);
                n++;
            }
            str = strBuffr.toString();
        }
        return str;
    }

    public static String defaultString = "";

    public static String encodeBase64(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        // Flag 2 is Base64.NO_WRAP, so the output has no line breaks.
        return Base64.encodeToString(bytes, 2);
    }
}
