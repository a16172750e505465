/*
 * Thin helpers over Android SharedPreferences opened in mode 0, MODE_PRIVATE; callers must pass a
 * non-null context.
 */
package app.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class SharedPrefs {
    public static String getPref(Context ctx, String prefsName, String key, String defValue) {
        return ctx.getSharedPreferences(prefsName, 0).getString(key, defValue);
    }

    public static void putPrefs(Context ctx, String prefsName, Map<String, String> values) {
        SharedPreferences.Editor e = ctx.getSharedPreferences(prefsName, 0).edit();
        if (e != null) {
            for (String key : values.keySet()) {
                e.putString(key, values.get(key));
            }
            // All entries go into one editor, and commit writes them together synchronously.
            e.commit();
        }
    }
}
