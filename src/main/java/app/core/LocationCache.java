/*
 * Reads the last location fix from the default MMKV store, judges whether it is usable and can
 * wipe it. Keys that were never written come back as 0 or "", which hasValidLocation treats as
 * missing.
 */
package app.core;

import android.text.TextUtils;

import com.example.chaoyun.WrapperApplication;
import com.tencent.mmkv.MMKV;

/**
 * 最近一次定位结果。定位回调（如 HomeFragmentV3.onLocationChanged）把结果写进默认 MMKV，
 * 这里按同样的 key 读取
 */
public class LocationCache {

    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_CITY = "positioning_city";
    private static final String KEY_CITY_CODE = "positioning_city_code";
    private static final String KEY_PROVINCE = "positioning_province";

    /**
     * Fetched on every call rather than kept, so each getter reads the application's current
     * default instance.
     */
    private static MMKV mmkv() {
        return WrapperApplication.getDefaultMmkv();
    }

    public static double getLatitude() {
        return mmkv().decodeDouble(KEY_LATITUDE, 0);
    }

    public static double getLongitude() {
        return mmkv().decodeDouble(KEY_LONGITUDE, 0);
    }

    public static String getPositioningCity() {
        return mmkv().decodeString(KEY_CITY, "");
    }

    public static String getPositioningCityCode() {
        return mmkv().decodeString(KEY_CITY_CODE, "");
    }

    public static String getPositioningProvince() {
        return mmkv().decodeString(KEY_PROVINCE, "");
    }

    /**
     * 有坐标、省市和城市编码，且城市不是定位失败时的 "Unknown"，才算有效
     */
    public static boolean hasValidLocation() {
        String city = getPositioningCity();
        // Coordinates count as present when either one is nonzero, so only exactly (0, 0) fails.
        // "Unknown" is matched anywhere in the city name, so "Unknown city" is rejected as well.
        return (getLatitude() != 0 || getLongitude() != 0)
                && !TextUtils.isEmpty(city) && !city.contains("Unknown")
                && !TextUtils.isEmpty(getPositioningCityCode())
                && !TextUtils.isEmpty(getPositioningProvince());
    }

    /**
     * 清除缓存的定位，下次进入首页时重新定位
     */
    public static void clearLocation() {
        // After all five keys are removed, the getters fall back to 0 and "", so hasValidLocation
        // returns false.
        MMKV kv = mmkv();
        kv.removeValueForKey(KEY_LATITUDE);
        kv.removeValueForKey(KEY_LONGITUDE);
        kv.removeValueForKey(KEY_CITY);
        kv.removeValueForKey(KEY_CITY_CODE);
        kv.removeValueForKey(KEY_PROVINCE);
    }
}
