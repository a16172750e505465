/*
 * Checks the Baidu ad media id at startup and logs it; nothing else is set up.
 */
package app.core;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

/**
 * 百度联盟广告初始化
 */
public class BaiduAdHelper {

    /**
     * 百度联盟 SDK 未打包进本应用，开屏等广告走 vendor.ads.baidu 的替身（不返回广告），
     * 这里只检查并记录媒体 id
     */
    public static void init(Application application, String appId) {
        // A null or empty id logs a warning and returns early, skipping the info log.
        if (TextUtils.isEmpty(appId)) {
            Log.w("BaiduAdHelper", "baidu ad media id is empty");
            return;
        }
        Log.i("BaiduAdHelper", "baidu ad init appsid=" + appId);
    }
}
