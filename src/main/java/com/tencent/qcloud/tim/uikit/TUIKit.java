/*
 * Static entry point for the chat component: each method forwards its arguments unchanged to the
 * static method of the same name in TUIKitImpl. The app context, configuration and message
 * listener list all live there. init must run before getAppContext returns a non-null context.
 */
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

/**
 * 聊天界面组件的入口，转交给 {@link TUIKitImpl}
 */
public class TUIKit {

    /**
     * 初始化聊天组件
     *
     * @param context  应用上下文
     * @param sdkAppID 腾讯云IM的 SDKAppID
     * @param configs  组件配置
     */
    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        TUIKitImpl.init(context, sdkAppID, configs);
    }

    public static Context getAppContext() {
        return TUIKitImpl.getAppContext();
    }

    public static TUIKitConfigs getConfigs() {
        return TUIKitImpl.getConfigs();
    }

    public static void addIMEventListener(IMEventListener listener) {
        TUIKitImpl.addIMEventListener(listener);
    }

    public static void removeIMEventListener(IMEventListener listener) {
        TUIKitImpl.removeIMEventListener(listener);
    }
}
