package app.codec;

import android.text.TextUtils;

/**
 * Provides static methods to encode and decode some common encoding formats.
 *
 */
public class CodecUtils {
    /**
     * Parses base-64 encoded string. NB: The entire string is parsed.
     * @param base64 base-64 encoded string
     * @return Base 64 decoded byte array or null on {@code null} or empty input
     */
    public static byte[] decodeBase64(String base64) {
        if (TextUtils.isEmpty(base64))
            return null;
        return android.util.Base64.decode(base64, android.util.Base64.NO_WRAP);
    }

    public static byte _hex2bytes(char cch) {
        if (cch >= '0' && cch <= '9') {
            return (byte) (cch - '0');
        }
        if (cch >= 'a' && cch <= 'f') {
            return (byte) (cch - 'a' + 10);
        }
        if (cch >= 'A' && cch <= 'F') {
            return (byte) (cch - 'A' + 10);
        }

        throw new IllegalArgumentException("hex string format error [" + cch + "].");
    }

    public static byte[] hexStringToBytes(String hex) {
        return hexRangeToBytes(hex, 0, hex.length());
    }

    public static byte[] hexRangeToBytes(String hex, int offset, int len) {
        int i, k;

        if ((len & 1) == 1) {
            throw new IllegalArgumentException("hex2bytes: ( len & 1 ) == 1.");
        }
        if (offset < 0) {
            throw new IndexOutOfBoundsException("hex2bytes: offset < 0, offset is " + offset);
        }
        if (len < 0) {
            throw new IndexOutOfBoundsException("hex2bytes: length < 0, length is " + len);
        }
        if ((offset + len) > hex.length()) {
            throw new IndexOutOfBoundsException("hex2bytes: offset + length > array length.");
        }
        byte[] buf = new byte[len / 2];
        for (i = 0, k = offset; i < buf.length; i++) {
            buf[i] = (byte) (_hex2bytes(hex.charAt(k++)) << 4 | _hex2bytes(hex.charAt(k++)));
        }
        return buf;
    }

    /**
     * Encodes binary data to base-64 encoded string.
     * @param data binary data to encode
     * @return Base 64 encoded string. Empty on {@code null} input.
     */
    public static String encodeBase64(byte[] data) {
        if (data == null) return "";
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] concatBytes(byte[] buf0, byte[] buf1) {
        if (buf0 == null && buf1 == null) {
            return null;
        }
        if (buf0 == null) {
            return buf1;
        }
        if (buf1 == null) {
            return buf0;
        }
        byte[] result = new byte[buf0.length + buf1.length];
        System.arraycopy(buf0, 0, result, 0, buf0.length);
        System.arraycopy(buf1, 0, result, buf0.length, buf1.length);
        return result;
    }
}
