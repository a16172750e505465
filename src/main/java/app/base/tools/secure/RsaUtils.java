/*
 * Encrypts bytes with an RSA public key supplied as Base64 text, so setPublicKey must run before
 * encrypt, which reads the key it stores.
 */
package app.base.tools.secure;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密（PKCS#1 填充），公钥为 Base64 编码的 X.509 格式。
 */
public class RsaUtils {

    public PublicKey publicKey;

    public void setPublicKey(String base64Key) throws Exception {
        byte[] der = Base64.decode(base64Key, Base64.DEFAULT);
        publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }

    public byte[] encrypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // With PKCS#1 v1.5 padding, the input can be at most the key size in bytes minus 11, for
        // example 245 bytes for a 2048-bit key, and longer data throws.
        return cipher.doFinal(data);
    }
}
