/*
 * Checks the Pangle ad app id at startup and logs it; nothing else is set up.
 */
package app.core;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

/**
 * 穿山甲广告初始化
 */
public class CsjAdHelper {

    /**
     * 穿山甲 SDK 未打包进本应用，不会加载任何广告，这里只检查并记录媒体 id
     */
    public static void initSdk(Application application, String appId) {
        // A null or empty id logs a warning and returns early.
        if (TextUtils.isEmpty(appId)) {
            Log.w("CsjAdHelper", "csj ad app id is empty");
            return;
        }
        Log.i("CsjAdHelper", "csj ad init appId=" + appId);
    }
}
