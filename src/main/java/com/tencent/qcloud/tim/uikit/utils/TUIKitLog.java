package com.tencent.qcloud.tim.uikit.utils;

import android.util.Log;

/**
 * 聊天组件日志，统一加上 "TUIKit-" 前缀
 */
public class TUIKitLog {

    private static final String PREFIX = "TUIKit-";

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }
}
