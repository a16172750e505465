/*
 * Converts a Letter to a Payload and back using length-prefixed segments. Encoding optionally
 * compresses the body and, when encryptEnabled is set, encrypts it with secretKey and inserts a
 * derived key segment after the envelope; the compression outcome travels in the Payload flag.
 * Decoding relies on the same encryptEnabled and secretKey values as encoding.
 */
package app.request;

import sdk.app.core.constants.KeyConstants;
import sdk.app.core.crypto.CipherUtils;
import sdk.app.core.crypto.CompressUtils;
import sdk.app.core.crypto.KeyCipher;
import app.util2.RandomUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Locale;

import app.util2.SdkLogger;

/**
 * 负责将 Letter 打包为 Payload，以及从 Payload 解析出 Letter。
 * 每段数据前带有 5 位十进制长度。
 */
public final class LetterCodec {
    public boolean encryptEnabled;
    public String secretKey;

    public LetterCodec(boolean enableEnc) {
        this.encryptEnabled = enableEnc;
        // A new 24-character random secret per instance; unpackLetter decrypts with this same
        // field, so encoder and decoder must share it.
        this.secretKey = RandomUtils.randomString(24);
    }

    public static int parseLength(String s) {
        return Integer.parseInt(s);
    }

    /**
     * Zero-pads to five digits, e.g. 42 becomes "00042"; values above 99999 would give six digits,
     * which packSegments prevents.
     */
    public static String formatLength(int value) {
        // 长度头必须是 5 个 ASCII 数字
        return String.format(Locale.US, "%05d", value);
    }

    public static byte[] encryptWithKey(String key, byte[] plain, String extra) {
        return CipherUtils.encrypt(key, plain, extra);
    }

    public static byte[] deriveKey(String secret, String extra) {
        return KeyCipher.encrypt(secret, extra);
    }

    public static byte[] packSegments(byte[]... segs) {
        byte[] result = null;

        // Null or empty input yields null, not an empty array.
        if (segs == null || segs.length == 0) {
            return null;
        }

        ByteArrayOutputStream bos = null;
        DataOutputStream dos = null;
        try {
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos);

            for (byte[] seg : segs) {
                // An oversized segment aborts the whole pack with null because its length cannot
                // fit the header; a null segment throws, is logged and also yields null.
                if (seg.length > 99999) {
                    return null;
                }
                // Example: segment "abc" is written as "00003abc".
                String lenStr = formatLength(seg.length);
                dos.write(lenStr.getBytes());
                dos.write(seg);
            }

            dos.flush();
            result = bos.toByteArray();
        } catch (Exception e) {
            SdkLogger.logThrowable(e);
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (Exception ignored) {
            }

            try {
                if (dos != null) {
                    dos.close();
                }
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    public static byte[] decryptWithKey(String key, byte[] cipher, String extra) {
        return CipherUtils.decrypt(key, cipher, extra);
    }

    public Payload encodeLetter(Letter letter, boolean blockGzip, String extra) {
        if (letter == null) {
            return null;
        }

        byte[] data;
        byte[] envBytes = letter.getEnvelope().getBytes();
        byte[] bodyBytes = letter.getBody().getBytes();
        boolean bodyGzipped = false;

        // If compression throws, bodyBytes keeps the uncompressed value and the flag stays false,
        // so the Payload flag always matches the bytes.
        if (blockGzip) {
            try {
                bodyBytes = CompressUtils.compress(bodyBytes);
                bodyGzipped = true;
            } catch (Exception e) {
                bodyGzipped = false;
            }
        }

        if (encryptEnabled) {
            byte[] keyHash = deriveKey(secretKey, KeyConstants.CIPHER_KEY);
            byte[] cipher = encryptWithKey(secretKey, bodyBytes, extra);
            data = packSegments(envBytes, keyHash, cipher);
        } else {
            data = packSegments(envBytes, bodyBytes);
        }
        return new Payload(bodyGzipped, data);
    }

    /**
     * Reads a length header and the envelope, then a second header and that many body bytes; a
     * zero second length leaves body null.
     */
    public Letter unpackLetter(Payload pay, String extra) {
        ByteArrayInputStream bis = null;
        String env = null;
        String body = null;
        byte[] tmp;
        int len;
        try {
            // A null payload or null data throws here and is logged, leaving both strings null so
            // null is returned.
            bis = new ByteArrayInputStream(pay.getData());
            tmp = new byte[5];
            bis.read(tmp);
            // A non-numeric header throws; whatever was read before stays set, so a Letter may
            // hold only the envelope.
            len = parseLength(new String(tmp));
            tmp = new byte[len];
            bis.read(tmp);
            env = new String(tmp);
            tmp = new byte[5];
            bis.read(tmp);
            len = parseLength(new String(tmp));
            if (len > 0) {
                tmp = new byte[len];
                bis.read(tmp);
                byte[] dec = null;
                if (encryptEnabled) {
                    dec = decryptWithKey(secretKey, tmp, extra);
                } else {
                    dec = tmp;
                }
                // Decompression comes after decryption, reversing the encode order.
                if (pay.isGzipped()) {
                    dec = CompressUtils.decompress(dec);
                }
                body = new String(dec);
            }
        } catch (Exception e) {
            SdkLogger.logThrowable(e);
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
            } catch (Exception ignored) {
            }
        }

        if (env == null && body == null) {
            return null;
        }
        return new Letter(env, body);
    }
}
