/*
 * Stores one value encrypted under Crypto.getKey into a named SharedPreferences file via
 * SharedPrefs.putPrefs, doing nothing for an empty prefs name, empty key or null context and
 * ignoring exceptions.
 */
package app.storage.prefs;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.report.util.ReportUtils;
import sdk.device.guard.core.common.util.crypto.Crypto;

public final class PrefsWriter {
    public static synchronized void save(Context ctx, String prefsName, String key, String value) {
        // The static synchronized method already holds the PrefsWriter.class lock, and this inner
        // block re-enters it.
        synchronized (PrefsWriter.class) {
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
