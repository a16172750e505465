/*
 * Provides two helpers. One builds a random session string by splicing a 10-character random
 * string into a 6-character random key string. The other AES-CBC encrypts text with a key the
 * caller supplies and an IV fixed in the code.
 */
package app.util3;

import app.base.tools.secure.RandomTextUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class CryptoUtils {

    // Inserts one random string at a random position inside another one.
    public static String buildSessionString() {
        try {
            String left = RandomTextUtils.randomString(10);
            String keyPlusCrc = RandomTextUtils.randomKeyString(6);
            // substring needs a position from 0 to 6; any other value throws, and the catch
            // returns null. For example, position 2 gives key[0..2) + left + key[2..6), 16
            // characters in all.
            int position = RandomTextUtils.randomIndex(6);
            return keyPlusCrc.substring(0, position) + left + keyPlusCrc.substring(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] encryptAes(String input, String encoding, byte[] aesKey) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key must be 16, 24 or 32 bytes, or init throws.
        SecretKeySpec keySpec = new SecretKeySpec(aesKey, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec("ItdzfwvGcrpuLlwz".getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);

        // encoding names the charset used to turn the input into bytes. PKCS5 padding rounds the
        // output up to a multiple of 16 bytes, so 5 input bytes give 16.
        return cipher.doFinal(input.getBytes(encoding));
    }
}
