/*
 * Wraps 3DES encryption for bytes and for text. The text overloads convert through UTF-8 and
 * Base64 without line breaks, then delegate to the byte overloads, which both go through run.
 * Every failure is logged with the tag and returned as null instead of thrown, so callers must
 * check for null.
 */
package sdk.crypto;

import app.util2.SdkLogger;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES（DESede/ECB/PKCS5Padding），密钥为 24 个字符。tag 只用于出错时的日志。
 */
public class TriDes {
    public static final String ALGORITHM = "DESede/ECB/PKCS5Padding";

    public static byte[] encrypt(String key, byte[] plain, String tag) {
        return run(Cipher.ENCRYPT_MODE, key, plain, tag);
    }

    public static byte[] decrypt(String key, byte[] cipher, String tag) {
        return run(Cipher.DECRYPT_MODE, key, cipher, tag);
    }

    /** Base64 of the encrypted UTF-8 text, or null on failure. */
    public static String encrypt(String key, String plain, String tag) {
        try {
            // A null plain throws here; the exception is caught below and the method returns null.
            byte[] out = encrypt(key, plain.getBytes("UTF-8"), tag);
            return out == null ? null : Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            SdkLogger.logException("TriDes", "encrypt " + tag, e);
            return null;
        }
    }

    /** The text from Base64 ciphertext, or null on failure. */
    public static String decrypt(String key, String cipher, String tag) {
        try {
            // Malformed Base64 makes decode throw IllegalArgumentException, which is caught below;
            // a null from run is passed on as null.
            byte[] out = decrypt(key, Base64.decode(cipher, Base64.NO_WRAP), tag);
            return out == null ? null : new String(out, "UTF-8");
        } catch (Exception e) {
            SdkLogger.logException("TriDes", "decrypt " + tag, e);
            return null;
        }
    }

    public static byte[] run(int mode, String key, byte[] data, String tag) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            // The raw key is the UTF-8 bytes of the key text, so that text must encode to the 24
            // bytes the class comment states; multi-byte characters add to the count. A key that
            // init rejects makes the method return null.
            cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "DESede"));
            // doFinal applies or strips the PKCS5 padding. When decrypting, a wrong key or damaged
            // data surfaces here as an exception, and the method returns null.
            return cipher.doFinal(data);
        } catch (Exception e) {
            SdkLogger.logException("TriDes", (mode == Cipher.ENCRYPT_MODE ? "encrypt " : "decrypt ") + tag, e);
            return null;
        }
    }
}
