/*
 * Static helpers that turn strings, byte arrays and file contents into message digests, written
 * out as lowercase hex or Base64. Most string entry points encode the text as UTF-8, run MD5
 * through MessageDigest and hand the bytes to a formatter, while digestHex chains digest2 into
 * toHex for any algorithm name. Failures are swallowed rather than thrown: methods return null, or
 * an empty string in md5Base64NoWrap.
 */
package app.codec;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 哈希算法包装，属于编码转换
 */
public class HashUtils
{

    /***
     * 计算md5
     */
    public static String md5Hex(String in)
    {
        String s = null;
        // Null and empty input both yield null, so an empty string is never hashed here.
        if (TextUtils.isEmpty(in))
            return s;
        try {
            byte[] e = in.getBytes("utf-8");
            return digestHex(e, "MD5");
        } catch (UnsupportedEncodingException var3) {
            return s;
        }
    }

    /***
     * 转换16进制
     */
    public static String toHex(final byte[] paramArrayOfByte)
    {
        StringBuilder localStringBuilder = new StringBuilder(128);
        // Null or zero-length arrays return null rather than an empty string, which is also what
        // digestHex passes on when digest2 fails.
        if ((paramArrayOfByte == null) || (paramArrayOfByte.length <= 0)) {
            return null;
        }
        int i = 0;
        while (true) {
            if (i >= paramArrayOfByte.length) {
                return localStringBuilder.toString();
            }
            // Masking with 0xFF reads the signed byte as 0..255, so -1 becomes "ff" instead of
            // "ffffffff", and values below 16 such as 5 give "5", padded below to "05" to keep two
            // characters per byte.
            String str = Integer.toHexString(paramArrayOfByte[i] & 0xFF);
            if (str.length() < 2) {
                localStringBuilder.append(0);
            }
            localStringBuilder.append(str);
            i += 1;
        }
    }

    public static String digestHex(byte[] paramArrayOfByte, String paramString)
    {
        return toHex(digest2(paramArrayOfByte, paramString));
    }

    public static byte[] digest2(byte[] paramArrayOfByte, final String algorithm)
    {
        byte[] arrayOfByte = null;
        try {
            // Any algorithm name MessageDigest accepts works; an unknown one throws
            // NoSuchAlgorithmException, which is a GeneralSecurityException, and the method
            // returns null.
            MessageDigest localMessageDigest = MessageDigest.getInstance(algorithm);
            arrayOfByte = localMessageDigest.digest(paramArrayOfByte);
        } catch (GeneralSecurityException localGeneralSecurityException) {
            arrayOfByte = null;
        }
        return arrayOfByte;
    }

    public static String md5Base64(String input)
    {
        if (input == null) {
            return null;
        } else {
            try {
                String e = md5Base64(input.getBytes("UTF-8"));
                return e;
            } catch (Throwable var3) {
                return null;
            }
        }
    }

    public static String md5Base64NoWrap(String input)
    {
        if (input == null)
            return null;
        // Unlike the other string methods, this encodes with the platform default charset, and the
        // Base64 output has no line break; any failure leaves the empty string.
        byte[] bytes = input.getBytes();
        String str = "";
        try {
            MessageDigest md5inst = MessageDigest.getInstance("MD5");
            md5inst.update(bytes);
            str = android.util.Base64.encodeToString(md5inst.digest(), android.util.Base64.NO_WRAP);
        } catch (Exception e) {

        }
        return str;
    }

    public static String md5Base64(byte input[])
    {
        if (input == null) {
            return null;
        } else {
            String result = null;

            try {
                MessageDigest e = MessageDigest.getInstance("MD5");
                e.update(input);
                // Base64.DEFAULT appends a trailing newline, so the 16-byte digest becomes 24
                // Base64 characters followed by "\n".
                result = Base64.encodeToString(e.digest(), Base64.DEFAULT);
            } catch (Throwable var3) {
                result = null;
            }

            return result;
        }
    }

    /***
     * 获取文件的md5
     */
    public static String md5File(File updateFile)
    {
        String result = null;
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        try {
            InputStream is = new FileInputStream(updateFile);
            byte[] buffers = new byte[8192];
            int len;
            try {
                // Reading in 8 KB chunks means the whole file never has to fit in memory.
                while ((len = is.read(buffers)) > 0) {
                    digest.update(buffers, 0, len);
                }
                byte[] md = digest.digest();
                BigInteger bigInt = new BigInteger(1, md);
                // BigInteger drops leading zero digits, so a digest starting with 0x00 0x1f prints
                // only 30 hex characters; %32s left-pads with spaces, and replace turns them into
                // zeros to restore 32.
                result = String.format("%32s", bigInt.toString(16)).replace(' ', '0');
            } catch (IOException e) {
                result = null;
            } finally {
                try {
                    // A failure while closing also discards an already computed result, so the
                    // method returns null.
                    is.close();
                    is = null;
                } catch (IOException e) {
                    result = null;
                }
            }
        } catch (FileNotFoundException e) {
            result = null;
        }
        return result;
    }


    /**
     * 计算MD5
     */
    public static String md5HexFormatted(String content)
    {
        try {
            if (TextUtils.isEmpty(content))
                return null;
            MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
            if (Build.VERSION.SDK_INT >= 19) {
                localMessageDigest.update(content.getBytes(StandardCharsets.UTF_8));
            } else {
                localMessageDigest.update(content.getBytes("UTF-8"));
            }
            byte[] arrayOfByte = localMessageDigest.digest();
            StringBuilder localStringBuilder = new StringBuilder();
            int i = 0;
            // MD5 always yields 16 bytes, so the fixed bound covers the whole digest; %02x on a
            // Byte prints negative values unsigned, for example -1 as "ff".
            while (i < 16) {
                localStringBuilder.append(String.format("%02x", new Object[] {
                        Byte.valueOf(arrayOfByte[i])
                }));
                i += 1;
            }
            String result = localStringBuilder.toString();
            return result;
        } catch (Exception localException) {
        }
        return null;
    }
}
