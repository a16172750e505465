/*
 * Keeps the process-wide state of the chat component in static fields and starts the IM SDK. init
 * stores the application context and the configuration, writes the app ID into the general config,
 * makes sure an SDK config exists, then initializes the SDK. It also registers a message listener
 * that hands each new message to every registered IMEventListener and afterwards refreshes the
 * total unread count. Listeners can be added or removed at any time, because dispatch iterates
 * over a copy of the list.
 */
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天组件的实现：保存配置，初始化IM，把收到的新消息分发给 {@link IMEventListener}
 */
public class TUIKitImpl {

    private static final String TAG = "TUIKitImpl";

    private static Context sAppContext;
    private static TUIKitConfigs sConfigs;
    private static final List<IMEventListener> sIMEventListeners = new ArrayList<>();

    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        // Holds the application context rather than a possibly short-lived Activity in this static
        // field, and falls back to the given context when getApplicationContext returns null.
        sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // With null configs, getConfigs lazily fills sConfigs with the shared TUIKitConfigs
        // singleton, so sConfigs is never null after this line.
        sConfigs = configs != null ? configs : getConfigs();
        sConfigs.getGeneralConfig().setSDKAppId(sdkAppID);
        V2TIMSDKConfig sdkConfig = sConfigs.getSdkConfig();
        // When the caller supplied no SDK config, an empty one is created and stored back, so
        // getSdkConfig returns the object the SDK was started with.
        if (sdkConfig == null) {
            sdkConfig = new V2TIMSDKConfig();
            sConfigs.setSdkConfig(sdkConfig);
        }
        V2TIMManager.getInstance().initSDK(context, sdkAppID, sdkConfig, new V2TIMSDKListener() {
            @Override
            public void onConnectSuccess() {
                TUIKitLog.i(TAG, "onConnectSuccess");
            }

            @Override
            public void onKickedOffline() {
                TUIKitLog.i(TAG, "onKickedOffline");
            }
        });
        // Registered once per init call; every new message the SDK receives passes through here.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                // Iterating over a copy lets a listener add or remove listeners inside
                // onNewMessage without a ConcurrentModificationException.
                for (IMEventListener listener : new ArrayList<>(sIMEventListeners)) {
                    listener.onNewMessage(msg);
                }
                // The unread total is refreshed after all listeners have run, even when none is
                // registered.
                ConversationManagerKit.getInstance().updateUnreadTotal();
            }
        });
    }

    /**
     * 登录直播组件；直播组件没有打包时只记日志
     */
    public static void loginTUIKitLive(int sdkAppId, String userId, String userSig) {
        try {
            // The live module is looked up by name through reflection, so this code runs without
            // it. A missing class or method, or an exception thrown by login, lands in the catch
            // and is only logged.
            Class<?> clazz = Class.forName("com.tencent.qcloud.tim.tuikit.live.TUIKitLive");
            Method method = clazz.getMethod("login", int.class, String.class, String.class);
            method.invoke(null, sdkAppId, userId, userSig);
        } catch (Exception e) {
            TUIKitLog.e(TAG, "loginTUIKitLive error: " + e.getMessage());
        }
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static TUIKitConfigs getConfigs() {
        if (sConfigs == null) {
            sConfigs = TUIKitConfigs.getConfigs();
        }
        return sConfigs;
    }

    public static void addIMEventListener(IMEventListener listener) {
        // Null and duplicate listeners are ignored, so a listener added twice still receives each
        // message once.
        if (listener != null && !sIMEventListeners.contains(listener)) {
            sIMEventListeners.add(listener);
        }
    }

    public static void removeIMEventListener(IMEventListener listener) {
        // Removing a listener that was never added, or null, changes nothing.
        sIMEventListeners.remove(listener);
    }
}
