package core.app.common.settings;

import com.example.chaoyun.WrapperApplication;

/**
 * Ad display settings kept in the app's key-value store; a setting never written gives its default.
 */
public class AppSettings {

    private static final AppSettings INSTANCE = new AppSettings();

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return WrapperApplication.getDefaultMmkv().decodeBool(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return WrapperApplication.getDefaultMmkv().decodeInt(key, defaultValue);
    }
}
