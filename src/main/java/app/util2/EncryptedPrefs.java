/*
 * Stores string preferences in the app's default SharedPreferences, encrypted with TriDes under a
 * key derived from the package name, with the preference key passed along as a third argument. All
 * four accessors are synchronized on the class and log their own failures through SdkLogger
 * instead of throwing. Whenever encryption or decryption turns a non-empty input into an empty
 * result, a warning is sent to StatFacade with the given SdkRequest. getKey caches its result in a
 * static field, so later calls reuse the first key.
 */
package app.util2;

import sdk.crypto.TriDes;
import sdk.cashier.core.monitor.stat.StatFacade;
import sdk.biz.request.SdkRequest;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class EncryptedPrefs {
    public static String cachedKey;

    // Derives a 24-character key from the package name, padded with zeros.
    public static String getKey(Context context) {
        // The computed key is always 24 characters and never empty, so the package name is read at
        // most once per process.
        if (TextUtils.isEmpty(cachedKey)) {
            String packageName;
            try {
                packageName = context.getApplicationContext().getPackageName();
            } catch (Throwable th) {
                SdkLogger.logThrowable(th);
                packageName = "";
            }
            // For the package "com.example.app" (15 chars), the padded string is cut to
            // "com.example.app000000000". Names of 24 or more characters are truncated.
            cachedKey = (packageName + "0000000000000000000000000000").substring(0, 24);
        }
        return cachedKey;
    }

    public static synchronized void putEncrypted(SdkRequest sdkRequest, Context context, String prefKey, String value) {
        try {
            String key = getKey(context);
            String encrypt = TriDes.encrypt(key, value, prefKey);
            if (!TextUtils.isEmpty(value) && TextUtils.isEmpty(encrypt)) {
                StatFacade.logWarn(sdkRequest, "cp", "TriDesDecryptError", prefKey);
            }
            // apply() writes asynchronously, and the encrypted result is stored even when it came
            // back empty.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(prefKey, encrypt).apply();
        } catch (Throwable th) {
            SdkLogger.logThrowable(th);
        }
    }

    public static synchronized boolean containsKey(Context context, String prefKey) {
        try {
            return PreferenceManager.getDefaultSharedPreferences(context).contains(prefKey);
        } catch (Throwable th) {
            SdkLogger.logThrowable(th);
            return false;
        }
    }

    public static synchronized String getDecrypted(SdkRequest sdkRequest, Context context, String prefKey, String defaultValue) {
        String decrypted = null;
        try {
            String string = PreferenceManager.getDefaultSharedPreferences(context).getString(prefKey, null);
            // Only a missing key yields defaultValue. A stored empty string skips decryption and
            // returns null.
            if (string == null) {
                return defaultValue;
            }
            if (!TextUtils.isEmpty(string)) {
                decrypted = TriDes.decrypt(getKey(context), string, prefKey);
            }
            if (!TextUtils.isEmpty(string) && TextUtils.isEmpty(decrypted)) {
                StatFacade.logWarn(sdkRequest, "cp", "TriDesEncryptError", String.format("%s,%s", prefKey, string));
            }
        } catch (Exception e) {
            SdkLogger.logThrowable(e);
        }
        // A failure while reading or decrypting also returns null, not defaultValue.
        return decrypted;
    }

    public static synchronized void removeKey(Context context, String prefKey) {
        try {
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove(prefKey).apply();
        } catch (Throwable th) {
            SdkLogger.logThrowable(th);
        }
    }
}
