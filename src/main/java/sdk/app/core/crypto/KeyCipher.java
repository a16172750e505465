/*
 * Encrypts a secret string's UTF-8 bytes with an RSA public key given as Base64 X.509 text, using
 * PKCS#1 v1.5 padding.
 */
package sdk.app.core.crypto;

import app.util2.SdkLogger;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 用网关公钥（RSA）加密对称密钥，网关用私钥取回它。
 */
public class KeyCipher {
    public static byte[] encrypt(String secret, String publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(secret.getBytes("UTF-8"));
        } catch (Exception e) {
            SdkLogger.logThrowable(e);
            return null;
        }
    }
}
