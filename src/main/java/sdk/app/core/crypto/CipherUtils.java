/*
 * Thin pass-through to TriDes that encrypts and decrypts message bodies with a string key and an
 * extra string parameter.
 */
package sdk.app.core.crypto;

import sdk.crypto.TriDes;

/**
 * 消息体的对称加解密（3DES，密钥为每个 LetterCodec 自己的随机串）。
 */
public class CipherUtils {
    public static byte[] encrypt(String key, byte[] plain, String extra) {
        return TriDes.encrypt(key, plain, extra);
    }

    public static byte[] decrypt(String key, byte[] cipher, String extra) {
        return TriDes.decrypt(key, cipher, extra);
    }
}
