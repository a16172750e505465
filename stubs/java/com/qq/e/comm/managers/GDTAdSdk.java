// Stand-in for the Tencent ad network SDK (GDT, com.qq.e): not served, and no ad service is
// reachable here. Initialising records the media id and the application it was given; ads that
// need an initialised SDK ask isInitialized, and no ad creative is ever loaded.
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

public class GDTAdSdk {
    private static String appId;
    private static Context application;

    public static void init(Context context, String id) {
        appId = id;
        application = context == null ? null : context.getApplicationContext();
    }

    /** True once init was given a media id for the application context belongs to. */
    public static boolean isInitialized(Context context) {
        return !TextUtils.isEmpty(appId) && context != null && context.getApplicationContext() == application;
    }
}
