/*
 * Reads boolean settings from a private preferences file named config_helper through one eagerly
 * created instance. Each call fetches the preferences through the application object, so that
 * object must exist before the first read.
 */
package vendor.common.util.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.chaoyun.WrapperApplication;

/**
 * 广告展示开关等本地设置，存于 SharedPreferences
 */
public class ConfigHelper {

    private static final ConfigHelper INSTANCE = new ConfigHelper();

    public static ConfigHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return WrapperApplication.getApplication().getSharedPreferences("config_helper", Context.MODE_PRIVATE);
    }

    /**
     * Returns defaultValue when the key is absent.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }
}
