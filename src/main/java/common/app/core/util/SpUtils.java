package common.app.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.chaoyun.WrapperApplication;

/**
 * Single settings (agreement, version_code, app_host, im_user_sig, ...) in the app's
 * SharedPreferences "app_storage", the store AppStorage keeps its value objects in. A value is
 * read back with the type of the default given.
 */
public class SpUtils {

    public static final String PREFS_NAME = "app_storage";

    private static SharedPreferences prefs() {
        return WrapperApplication.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Integer, Long, Float or Boolean (anything else as its text); null
     * removes the key.
     */
    public static void putValue(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * The stored value, read as the type of defaultValue; defaultValue when absent.
     */
    public static Object getValue(String key, Object defaultValue) {
        SharedPreferences sp = prefs();
        if (!sp.contains(key)) {
            return defaultValue;
        }
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        return sp.getString(key, (String) defaultValue);
    }
}
