/*
 * Typed get, put and clear calls on the private "prefs" file. Each call looks up the file again
 * from the given context.
 */
package common.wrapper.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's default preferences file ("prefs"): the developer choices such as the test host.
 */
public class PrefsUtils {

    /**
     * A different file from the "app_storage" file used by SpUtils.
     */
    public static final String PREFS_NAME = "prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes in the background; the new value can be read back at once, but the disk
        // write may finish later.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        // Returns defaultValue when the key is absent.
        return prefs(context).getString(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    /**
     * Removes every entry of the file.
     */
    public static void clear(Context context) {
        // Only the "prefs" file is cleared; other preference files are left as they are.
        prefs(context).edit().clear().apply();
    }
}
