package support.base.common.util;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Signs text for a web page (SHA256withRSA, Base64 result) with the app's private key.
 */
public class SignUtils {

    /**
     * The app's signing key, PKCS#8 in Base64. It is a setting of the app; empty means no key,
     * and then nothing is signed.
     */
    public static String SIGN_KEY = "";

    /** The private key in the Base64 text, or null when the text holds none. */
    public static PrivateKey decodeKey(String base64Key) {
        if (base64Key == null || base64Key.isEmpty()) {
            return null;
        }
        try {
            byte[] der = Base64.decode(base64Key, Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        } catch (Exception e) {
            Log.w("SignUtils", "bad key", e);
            return null;
        }
    }

    /** The Base64 signature of data, or an empty string without a key. */
    public static String sign(PrivateKey key, String data) {
        if (key == null || data == null) {
            return "";
        }
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(key);
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.w("SignUtils", "sign failed", e);
            return "";
        }
    }
}
