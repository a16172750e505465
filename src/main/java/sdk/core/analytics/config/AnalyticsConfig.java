/*
 * Supplies fixed product, version and environment strings, plus values taken from the device, for
 * the analytics reports. The app key comes from StatParams and the region from the default locale.
 * The upload URL is built from a HOST meta-data entry in the app's own manifest, so each app sets
 * the destination.
 */
package sdk.core.analytics.config;

import analytics.device.StatParams;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Locale;

/**
 * 统计 SDK 的配置：产品信息、平台、地区，以及上报地址（HOST 设置下的 rcrm-codcs/mob-data-collect）
 */
public class AnalyticsConfig {
    public static final String PRODUCT_NAME = "WBCloudFaceVerify";
    public static final String PRODUCT_VERSION = "v3.3.24";
    public static final String ENVIRONMENT = "release";
    public static final String UPLOAD_PATH = "rcrm-codcs/mob-data-collect";

    public static String getProductName() {
        return PRODUCT_NAME;
    }

    public static String getProductVersion() {
        return PRODUCT_VERSION;
    }

    public static String getEnvironment() {
        return ENVIRONMENT;
    }

    /** The WBA app id given to startStatService. */
    public static String getAppKey() {
        return StatParams.getAppId();
    }

    public static String getPlatform() {
        return "android";
    }

    public static String getRegion() {
        // Only the country part of the default locale, which is empty when the locale has none.
        return Locale.getDefault().getCountry();
    }

    /** The upload URL under the app's HOST setting, or null when there is none. */
    public static String getUploadUrl(Context context) {
        try {
            // GET_META_DATA is required for metaData to be filled; without it metaData stays null
            // and no URL is found.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            String host = meta == null ? null : meta.getString("HOST");
            if (host == null) {
                return null;
            }
            // A slash is added only when missing, so hosts "h" and "h/" both give
            // "h/rcrm-codcs/mob-data-collect".
            return (host.endsWith("/") ? host : host + "/") + UPLOAD_PATH;
        } catch (Exception e) {
            // A missing package or any other lookup failure is treated the same as having no HOST
            // entry.
            return null;
        }
    }
}
