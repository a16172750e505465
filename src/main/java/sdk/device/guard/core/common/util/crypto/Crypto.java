/*
 * Encrypts and decrypts text with AES-CBC under a key derived from a passphrase; the output is
 * Base64 of the IV followed by the ciphertext. encrypt draws a fresh 16-byte IV on each call, so
 * equal values give different outputs. decrypt splits the first 16 bytes back off. Both build
 * their cipher through cipher, and errors propagate to the caller as exceptions.
 */
package sdk.device.guard.core.common.util.crypto;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC for the device-guard prefs: the AES key is the SHA-256 of the key text, a random IV
 * goes in front of the ciphertext, the whole is Base64.
 */
public final class Crypto {
    public static final String KEY = "device_guard_prefs";

    public static String getKey() {
        return KEY;
    }

    public static String encrypt(String key, String value) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key, iv);
        byte[] out = cipher.doFinal(value.getBytes("UTF-8"));
        // Layout: bytes 0-15 are the IV and the rest is the padded ciphertext; for example, a
        // 5-byte value gives 16+16 = 32 bytes before Base64.
        byte[] all = new byte[iv.length + out.length];
        System.arraycopy(iv, 0, all, 0, iv.length);
        System.arraycopy(out, 0, all, iv.length, out.length);
        return Base64.encodeToString(all, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String value) throws Exception {
        byte[] all = Base64.decode(value, Base64.NO_WRAP);
        byte[] iv = new byte[16];
        // Input that decodes to fewer than 16 bytes makes arraycopy throw, and the caller receives
        // that exception.
        System.arraycopy(all, 0, iv, 0, 16);
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, key, iv);
        // Decrypts only what follows the IV: offset 16, length equal to the total minus 16.
        return new String(cipher.doFinal(all, 16, all.length - 16), "UTF-8");
    }

    public static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        // Hashing yields a 32-byte AES key whatever the text's length, and the same text always
        // yields the same key.
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
