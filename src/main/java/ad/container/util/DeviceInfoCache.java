/*
 * Caches device fields (SDK level, release, model, brand, network operator, build tags) in a
 * private SharedPreferences file, refreshing two groups on separate expiry periods. The single
 * instance is set up once by init, which stores the application context, opens the prefs and loads
 * both groups. Each group keeps an absolute expiry time in prefs. When that time has passed, the
 * fields are read from Build and TelephonyManager and written back with a new expiry. Otherwise
 * they are read from prefs. Every prefs access swallows and logs errors, leaving defaults in
 * place.
 */
package ad.container.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 设备信息缓存类
 */
public class DeviceInfoCache {

    public static final String PREFS_NAME = "mobads_builds";
    public static final String BRAND_PERIOD_KEY = "brand_period";
    public static final String VERSION_PERIOD_KEY = "version_period";
    /**
     * Version fields expire after 1000*60*60*24*2 = 172,800,000 ms, which is two days. Brand
     * fields expire after 604,800,000 ms, which is seven days. The int product 86,400,000 fits
     * before widening to long.
     */
    public static final long VERSION_PERIOD_MILLIS = 1000 * 60 * 60 * 24 * 2L;
    public static final long BRAND_PERIOD_MILLIS = 1000 * 60 * 60 * 24 * 7L;

    public static final String SDK_INT_KEY = "sdk_int";
    public static final String SDK_KEY = "sdk";
    public static final String MODEL_KEY = "model";
    public static final String RELEASE_KEY = "release";
    public static final String BRAND_KEY = "brand";
    public static final String TAGS_KEY = "tags";
    public static final String NETOPERA_KEY = "netopera";

    /**
     * Stays null until init succeeds, so prefs helpers called earlier throw inside their try
     * blocks and fall back to defaults.
     */
    public SharedPreferences prefs;
    public Context appContext;

    /**
     * Empty defaults remain if init never ran or the load failed; only getSdkInt and getSdk fall
     * back to Build values.
     */
    public int sdkInt = 0;
    public String sdk = "";
    public String release = "";
    public String model = "";
    public String brand = "";
    public String networkOperator = "";
    public String tags = "";

    public DeviceInfoCache() {
    }

    /**
     * The holder class creates the single instance when first touched, through JVM class
     * initialisation.
     */
    public static class SingletonHolder {
        public static final DeviceInfoCache INSTANCE = new DeviceInfoCache();

        public static DeviceInfoCache get() {
            return INSTANCE;
        }
    }

    /**
     * Every call runs init, but init returns at once after the first non-null context has been
     * stored.
     */
    public static DeviceInfoCache getInstance(Context applicationContext) {
        SingletonHolder.get().init(applicationContext);
        return SingletonHolder.get();
    }

    /**
     * A missing key or any thrown error yields an empty string, never null.
     */
    private String getStringPref(String key) {
        try {
            return prefs.getString(key, "");
        } catch (Throwable e) {
            SdkLogger.getInstance().log(e.getMessage());
        }
        return "";
    }

    /**
     * apply queues the write asynchronously, so a read right after it sees the in-memory value
     * while the disk write may still be pending.
     */
    @TargetApi(9)
    private void putIntPref(String key, int value) {
        try {
            SharedPreferences.Editor editor = openEditor();
            editor.putInt(key, value);
            editor.apply();
        } catch (Throwable e) {
            SdkLogger.getInstance().log(e.getMessage());
        }
    }

    @TargetApi(9)
    private void putStringPref(String key, String value) {
        try {
            SharedPreferences.Editor editor = openEditor();
            editor.putString(key, value);
            editor.apply();
        } catch (Throwable e) {
            SdkLogger.getInstance().log(e.getMessage());
        }
    }

    @TargetApi(9)
    private void putLongPref(String key, Long value) {
        try {
            SharedPreferences.Editor editor = openEditor();
            editor.putLong(key, value);
            editor.apply();
        } catch (Throwable e) {
            SdkLogger.getInstance().log(e.getMessage());
        }
    }


    /**
     * Returns 0 when the key is absent, which makes a never-written expiry count as already
     * passed.
     */
    private Long getLongPref(String key) {
        try {
            return prefs.getLong(key, 0);
        } catch (Throwable e) {
            SdkLogger.getInstance().log(e.getMessage());
        }
        return 0L;
    }

    private int getIntPref(String key) {
        try {
            return prefs.getInt(key, 0);
        } catch (Throwable e) {
            SdkLogger.getInstance().log(e.getMessage());
        }
        return 0;
    }

    /**
     * Brand info loads before version info; the two groups are independent, so a failure in one
     * leaves the other to load.
     */
    private void loadCachedInfo() {
        loadBrandInfo();
        loadVersionInfo();
    }

    private void loadVersionInfo() {
        try {
            long ts = getLongPref(VERSION_PERIOD_KEY);
            // The stored value is an expiry time, not a write time. On first run it reads 0, so
            // any current time is later and the group is refreshed. Example: an expiry written at
            // T ms is T + 172,800,000, and reads before then use the cache.
            boolean expired = System.currentTimeMillis() > ts;
            if (expired) {
                // 超过周期，更新prefs & field
                this.sdkInt = android.os.Build.VERSION.SDK_INT;
                this.sdk = android.os.Build.VERSION.SDK;
                this.release = android.os.Build.VERSION.RELEASE;

                putIntPref(SDK_INT_KEY, this.sdkInt);
                putStringPref(SDK_KEY, this.sdk);
                putStringPref(RELEASE_KEY, this.release);

                // The new expiry is written last, after the fields, so it is not advanced unless
                // the field writes are reached.
                putLongPref(VERSION_PERIOD_KEY, System.currentTimeMillis() + VERSION_PERIOD_MILLIS);
            } else {
                this.sdkInt = getIntPref(SDK_INT_KEY);
                this.sdk = getStringPref(SDK_KEY);
                this.release = getStringPref(RELEASE_KEY);
            }
        } catch (Throwable e) {
            SdkLogger.getInstance().log(e.getMessage());
        }
    }

    private void loadBrandInfo() {
        try {
            long ts = getLongPref(BRAND_PERIOD_KEY);
            // 当前时间超过缓存的过期时间，说明过期了要重新获取
            boolean expired = System.currentTimeMillis() > ts;
            if (expired) {
                // 超过周期，更新prefs & field
                this.model = android.os.Build.MODEL;
                this.brand = android.os.Build.BRAND;
                // The network operator is read only on a refresh; in between, the value cached up
                // to seven days earlier is returned.
                TelephonyManager telManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
                this.networkOperator = telManager.getNetworkOperator();
                this.tags = android.os.Build.TAGS;

                putStringPref(MODEL_KEY, this.model);
                putStringPref(BRAND_KEY, this.brand);
                putStringPref(NETOPERA_KEY, this.networkOperator);
                putStringPref(TAGS_KEY, this.tags);

                putLongPref(BRAND_PERIOD_KEY, System.currentTimeMillis() + BRAND_PERIOD_MILLIS);
            } else {
                this.model = getStringPref(MODEL_KEY);
                this.brand = getStringPref(BRAND_KEY);
                this.networkOperator = getStringPref(NETOPERA_KEY);
                this.tags = getStringPref(TAGS_KEY);
            }
        } catch (Throwable e) {
            SdkLogger.getInstance().log(e.getMessage());
        }
    }

    private SharedPreferences.Editor openEditor() {
        return prefs.edit();
    }

    public void init(Context applicationContext) {
        // The first non-null context wins; later contexts are ignored, and a null context leaves
        // the cache uninitialised so a later call can still set it up.
        if (appContext != null) {
            return;
        }
        if (applicationContext != null) {
            appContext = applicationContext.getApplicationContext();
            try {
                // Prefs are loaded only on first open; if opening throws, prefs stays null and all
                // fields keep their defaults.
                if (prefs == null) {
                    prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                    loadCachedInfo();
                }
            } catch (Throwable e) {
                SdkLogger.getInstance().log(e.getMessage());
            }
        }
    }

    /**
     * A stored 0, from a failed read or no init, falls back to the live Build value and caches it
     * in the field.
     */
    public int getSdkInt() {
        if (sdkInt == 0) {
            sdkInt = android.os.Build.VERSION.SDK_INT;
        }
        return sdkInt;
    }

    public String getSdk() {
        if (TextUtils.isEmpty(sdk)) {
            sdk = android.os.Build.VERSION.SDK;
        }
        return sdk;
    }

    /**
     * Unlike the two getters above, these return the stored field as is, which may be empty.
     */
    public String getRelease() {
        return release;
    }

    public String getModel() {
        return model;
    }

    public String getNetworkOperator() {
        return networkOperator;
    }

    public String getBrand() {
        return brand;
    }

    public String getTags() {
        return tags;
    }

}
