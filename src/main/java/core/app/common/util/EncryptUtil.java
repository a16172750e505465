package core.app.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts ids sent to the backend: AES/ECB/PKCS5Padding with a 128-bit key made from a key
 * string (its MD5), Base64 encoded without line breaks. The backend decrypts the same way.
 */
public class EncryptUtil {

    /** Key string shared with the backend for user and friend ids. */
    public static final String DEFAULT_KEY = "chaoyun_social_circle";

    public static byte[] getKey(String keyString) {
        try {
            return MessageDigest.getInstance("MD5").digest(keyString.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(byte[] key, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
