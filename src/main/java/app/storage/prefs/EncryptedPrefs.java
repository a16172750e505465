/*
 * Reads and writes single encrypted string values in named SharedPreferences, encrypting and
 * decrypting with Crypto under Crypto.getKey. Both methods lock EncryptedPrefs.class, while
 * PrefsWriter.save locks a different class, so the two don't exclude each other. Failures are
 * swallowed.
 */
package app.storage.prefs;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.report.util.ReportUtils;
import sdk.device.guard.core.common.util.crypto.Crypto;

public class EncryptedPrefs {
    /**
     * Returns null for a null context, an empty prefs name or key, a missing or empty stored
     * value, or any decrypt error; otherwise it returns the plaintext.
     */
    public static String get(Context ctx, String prefsName, String key) {
        String str = null;
        synchronized (EncryptedPrefs.class) {
            if (ctx != null && !ReportUtils.isEmpty(prefsName)) {
                if (!ReportUtils.isEmpty(key)) {
                    try {
                        String temp = SharedPrefs.getPref(ctx, prefsName, key, "");
                        if (!ReportUtils.isEmpty(temp)) {
                            str = Crypto.decrypt(Crypto.getKey(), temp);
                        }
                    } catch (Throwable th) {
                    }
                    return str;
                }
            }
            return null;
        }
    }

    /**
     * Writes nothing unless prefs name, key and context are all set, and drops any exception.
     */
    public static void put(Context ctx, String prefsName, String key, String value) {
        synchronized (EncryptedPrefs.class) {
            if (!ReportUtils.isEmpty(prefsName)) {
                if (!ReportUtils.isEmpty(key)) {
                    if (ctx != null) {
                        try {
                            String str = Crypto.encrypt(Crypto.getKey(), value);
                            Map<String, String> values = new HashMap<>();
                            values.put(key, str);
                            SharedPrefs.putPrefs(ctx, prefsName, values);
                        } catch (Throwable th) {
                        }
                    }
                }
            }
        }
    }

}
