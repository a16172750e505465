// Stand-in for the Tencent ad network SDK (GDT, com.qq.e): not served, and no ad service is
// reachable here. Initialising only records the app id; no ad is ever loaded.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    private static String appId;

    public static void init(Context context, String id) {
        appId = id;
    }
}
