package app.codec;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public abstract class DesCipher {
    /** Algorithm used for encryption/decryption. */
    public static final String ALGORITHM = "DES";

    /** Transformation used to encrypt/decrypt. */
    public static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

    public static Key createDesKey(byte[] keyBase64) throws Exception {
        final DESKeySpec desSpec = new DESKeySpec(keyBase64);
        final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
        return keyFactory.generateSecret(desSpec);
    }
    public static String base64Encode(byte[] input) {
        return Base64.encodeToString(input, Base64.DEFAULT);
    }
    public static byte[] base64Decode(String base64Input) {
        return Base64.decode(base64Input, Base64.DEFAULT);
    }


    /**
     * Decrypt 'encrypted' using given 'key'.
     * @param encrypted Encrypted data
     * @param key Decryption key
     * @return Decrypted data
     */
    public static byte[] decrypt(final byte[] encrypted, final String key) throws Exception {
        // Obtain DES key from its string form.
        final Key desKey = createDesKey(base64Decode(key));

        final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The 64 bit initialization vector is the first 8
        // bytes of the key.
        final byte[] iv = new byte[8];
        for (int i = 0; (i < iv.length) && (i < key.getBytes().length); ++i) {
            iv[i] = key.getBytes()[i];
        }
        cipher.init(Cipher.DECRYPT_MODE, desKey, new IvParameterSpec(iv));
        return cipher.doFinal(encrypted);
    }

    /**
     * Encrypt 'plain' using given 'key'.
     * @param plain The data that needs to be encrypted.
     * @param key The encryption key.
     * @return Returns the encrypted data.
     */
    public static byte[] encrypt(final byte[] plain, final String key) throws Exception
    {
        // Obtain DES key from its string form.
        final Key desKey = createDesKey(base64Decode(key));

        final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The 64 bit initialization vector is the first 8 bytes of the key.
        final byte[] iv = new byte[8];
        for (int i = 0; (i < iv.length) && (i < key.getBytes().length); ++i)
        {
            iv[i] = key.getBytes()[i];
        }
        cipher.init(Cipher.ENCRYPT_MODE, desKey, new IvParameterSpec(iv));
        return cipher.doFinal(plain);
    }

    public static String generateKeyBase64(String password) throws Exception
    {
        // Convert the text "password" to bytes
        byte[] input;
        final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        input = password.getBytes();
        final DESKeySpec keySpec = new DESKeySpec(input);
        SecretKey key = keyFactory.generateSecret(keySpec);
        byte[] raw = key.getEncoded();

        return base64Encode(raw);
    }

    @Deprecated
    public static String generateDefaultKey() throws Exception{
        return generateKeyBase64(null);
        }
}
