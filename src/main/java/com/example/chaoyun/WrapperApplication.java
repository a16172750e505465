/*
 * Boots the app process and holds its shared state in static fields. onCreate sets the application
 * reference, copies manifest meta-data into config constants, starts tracking activities and sets
 * up the HTTP client. Only when the stored "agreement" flag is true does it go on to start crash
 * reporting, analytics and the live module. The cached value objects are loaded from AppStorage on
 * first get and written through on set, so the statics and storage stay in step. initIm, called
 * once configs exist, registers IM SDK listeners that keep pending friend request ids and counts
 * in MMKV and post status changes as EventBus ImEvent codes.
 */
package com.example.chaoyun;

import app.lib.GlobalConfig;
import app.lib.HttpClientConfig;
import app.lib.LaunchConfig;
import app.core.ApiEndpoints;
import app.core.AppConfig;
import app.core.BaiduAdHelper;
import app.core.CsjAdHelper;
import app.core.ImNotifier;
import OooOOOo.OooOO0.OooO00o.o00o0O.db.ChatDbHelper;
import app.core.storage.AppStorage;
import app.core.cache.CacheKeyGenerator;
import app.core.umeng.UmengHelper;

import core.wrapper.base.util.CacheDirectory;
import skin.lib.core.theme.ThemeColorHelper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.valrabex.wrapper.vo.ConfigsVo;
import com.valrabex.wrapper.vo.EnhanceConfigVo;
import com.valrabex.wrapper.vo.UserInfoVo;
import com.example.chaoyun.module.greendaos.entity.FriendBean;
import com.example.chaoyun.module.greendaos.entity.MessageVo;
import com.example.chaoyun.module.greendaos.entity.NewFriendVo;
import com.example.chaoyun.module.im.vo.RedEnvelopeVo;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.example.chaoyun.thirdpush.HUAWEIHmsMessageService;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.qq.e.comm.managers.GDTAdSdk;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendshipListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.ImEvent;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.vo.DeleteChatRecordVo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WrapperApplication extends Application {
    /**
     * Assigned in onCreate after loadMetaData, so it is null until then; initServices dereferences
     * it.
     */
    public static WrapperApplication instance;
    /**
     * Filled on first use by getDefaultMmkv; getDeviceToken reads this field directly, so one of
     * the MMKV getters must have run before it.
     */
    public static MMKV mmkv;
    /**
     * Request token taken from the member's token by initServices and setLoginInfo; null whenever
     * no member is stored or the user has logged out.
     */
    public static String appToken;
    /**
     * Assigned as the first step of onCreate; getApplication, getApplicationInstance and
     * getContext all return this same object, and getDefaultMmkv, initNetwork and loadMetaData
     * depend on it being set.
     */
    public static Application application;
    public static UserInfoVo userInfoVo;
    public static MemberVo memberVo;
    public static V2TIMManager v2TIMManager;
    public static ConfigsVo configsVo;
    public static RedEnvelopeVo redEnvelopeVo;
    /**
     * Holds activities created and not yet destroyed, in creation order, maintained by the
     * callbacks that registerActivityCallbacks installs.
     */
    public static List<Activity> activityStack = new ArrayList<>();
    public static EnhanceConfigVo enhanceConfigVo;

    /**
     * Lazy load: the stored value is read once and then served from the static. If storage returns
     * null, the field stays null and the next call reads storage again.
     */
    public static RedEnvelopeVo getRedEnvelopeVo() {
        if (redEnvelopeVo == null) {
            redEnvelopeVo = AppStorage.loadRedEnvelopeVo();
        }
        return redEnvelopeVo;
    }

    public static MMKV getMmkv() {
        return getDefaultMmkv();
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * Same lazy pattern as the other getters; setConfigsVo replaces both the static and the stored
     * copy, so later calls see the new value without a reload.
     */
    public static ConfigsVo getConfigsVo() {
        if (configsVo == null) {
            configsVo = AppStorage.loadConfigsVo();
        }
        return configsVo;
    }

    public static EnhanceConfigVo getEnhanceConfigVo() {
        if (enhanceConfigVo == null) {
            enhanceConfigVo = AppStorage.loadEnhanceConfigVo();
        }
        return enhanceConfigVo;
    }

    public static MemberVo getMemberVo() {
        if (memberVo == null) {
            memberVo = AppStorage.loadMemberVo();
        }
        return memberVo;
    }

    public static Application getApplicationInstance() {
        return application;
    }

    @Deprecated
    public static MessageVo getMessageVo() {
        // Not cached, unlike the other value objects: every call reads storage again.
        return AppStorage.loadMessageVo();
    }

    /**
     * If obtaining the default instance throws, MMKV is initialized with the application and the
     * call is retried. That fallback relies on application already being set; a second failure
     * propagates to the caller.
     */
    public static MMKV getDefaultMmkv() {
        if (mmkv == null) {
            try {
                mmkv = MMKV.defaultMMKV();
            } catch (Exception e) {
                MMKV.initialize(application);
                mmkv = MMKV.defaultMMKV();
            }
        }
        return mmkv;
    }

    public static String getDeviceToken() {
        // Reads the static mmkv field, not getDefaultMmkv, so the field must already be filled.
        return mmkv.decodeString("deviceToken");
    }

    public static UserInfoVo getUserInfoVo() {
        if (userInfoVo == null) {
            userInfoVo = AppStorage.loadUserInfoVo();
        }
        return userInfoVo;
    }

    public static V2TIMManager getV2TIMManager() {
        // Caches the SDK singleton. Fetching it does not initialize the SDK; initIm does that.
        if (v2TIMManager == null) {
            v2TIMManager = V2TIMManager.getInstance();
        }
        return v2TIMManager;
    }

    public static void initMMKV(){
        // Same effect as reinitMMKV; neither assigns the mmkv field.
        MMKV.initialize(getApplicationInstance());
    }
    public static WrapperApplication getInstance() {
        return instance;
    }

    public static void initNetwork() {
        // Configures the shared HTTP client with the app base URL and two fixed endpoints, builds
        // it, then starts its logger writing under AppConfig.LOG_DIR. It needs application, so it
        // must run after onCreate has set it.
        HttpClientConfig.getInstance().init(application)
                .baseUrl(ApiEndpoints.baseUrl)
                .wxBaseUrl("https://api.weixin.qq.com/")
                .logUrl("https://log.app-server.example/")
                .build()
                .initLogger(AppConfig.LOG_DIR, false, false);
    }

    /**
     * Copies manifest meta-data into static config fields. Only NameNotFoundException is caught.
     * Each plain cast requires the value to be stored as a string, otherwise a ClassCastException
     * is thrown, and a missing key leaves the field null.
     */
    public static void loadMetaData() {
        try {
            ApplicationInfo applicationInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);//获取应用信息
            //获取meta-data标签里面的信息
            AppConfig.DEVELOP_BASE_URL = (String) applicationInfo.metaData.get("HOST");
            AppConfig.TEST_BASE_URL = (String) applicationInfo.metaData.get("HOST_TEST");
            // Built from DEVELOP_BASE_URL, so it must stay after the line that reads HOST.
            AppConfig.BASE_URL_CONCAT = AppConfig.DEVELOP_BASE_URL + AppConfig.OSS_STS_TOKEN_PATH;
            AppConfig.MAP_API_KEY = (String) applicationInfo.metaData.get("BUGLY_ID");
            AppConfig.TENCENT_SECRET = (String) applicationInfo.metaData.get("UMENT_KEY");
            AppConfig.WX_SECRET_B = (String) applicationInfo.metaData.get("UMENG_MESSAGE_SECRET");

            AppConfig.WX_APP_ID = (String) applicationInfo.metaData.get("WX_APPID");
            AppConfig.WX_APP_SECRET = (String) applicationInfo.metaData.get("WX_APP_KEY");

            // Uses String.valueOf rather than a cast, so a value the manifest stores as a number
            // becomes its decimal text, and a missing key becomes the text "null".
            AppConfig.QQ_APP_ID = String.valueOf(applicationInfo.metaData.get("QQ_APPID"));
            AppConfig.QQ_APP_KEY = (String) applicationInfo.metaData.get("QQ_APP_KEY");

            AppConfig.TENCENT_KEY = (String) applicationInfo.metaData.get("LICENCE_KEY");
            AppConfig.LICENSE_URL = (String) applicationInfo.metaData.get("LICENCE_URL");
            // Appends to the current value instead of assigning, so each further call of
            // loadMetaData adds the suffix again.
            GlobalConfig.CACHE_VIDEO_PATH = GlobalConfig.CACHE_VIDEO_PATH + applicationInfo.metaData.get("VIDEO_CACHE");
            LaunchConfig.implicit_startup = (String) applicationInfo.metaData.get("IMPLICIT_STARTUP");
            AppConfig.DEFAULT_CATEGORY_IDS = (String) applicationInfo.metaData.get("MAIN_TABLE_BAR");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化直播模块
     */
    private void initTUIKitLive() {
        // The class is looked up by name at run time, so there is no compile-time reference to it.
        // If it is absent, the failure is logged and startup continues. The static init method
        // takes a WrapperApplication and two strings; it is invoked with a null receiver, the
        // application object and two empty strings.
        try {
            //反射调用直播模块初始化方法
            Class clazz = Class.forName("com.tencent.qcloud.tim.demo.scenes.SceneManager");
            Method method = clazz.getMethod("init", WrapperApplication.class, String.class, String.class);
            method.invoke(null, application, "", "");
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException |
                 InvocationTargetException e) {
            TUIKitLog.e("TAG", "initTUIKitLive error: " + e.getMessage());
        }
    }

    private void initUmengSdk() {
        Log.i("appyou", "11");
        // In the main process the SDK init runs on a new background thread and this method returns
        // at once. In any other process it runs synchronously on the calling thread.
        if (UMUtils.isMainProgress(this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.i("appyou", "22");
                    UmengHelper.init(getApplicationContext());
                }
            }).start();
        } else {
            UmengHelper.init(getApplicationContext());
        }
    }

    public static boolean hasMemberVo() {
        // Goes through getMemberVo, so a true result also leaves memberVo loaded from storage.
        return getMemberVo() != null;
    }

    public static void applyThemeConfig() {
        // Does nothing when no configs are cached or stored. The user id comes from the memberVo
        // field as it stands, not through getMemberVo, so it is empty unless the member was loaded
        // earlier.
        ConfigsVo configsVo = getConfigsVo();
        if (configsVo != null) {
            ThemeColorHelper.applyThemeColors(configsVo.app_theme_color, configsVo.app_menu_un_selected, configsVo.app_menu_selected, configsVo.app_menu_bg);
            CacheDirectory.setUserId(memberVo != null ? memberVo.user_id : "");
        }
    }

    public static boolean hasImUserSig() {
        // True only when the stored "im_user_sig" value is a non-empty string.
        return !TextUtils.isEmpty((String) AppStorage.getValue("im_user_sig", ""));
    }

    private void registerActivityCallbacks() {
        // Cleared before registering so the list starts empty for this callback set.
        activityStack.clear();
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                Log.i("appwrapper", "onActivityCreated");
                activityStack.add(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                Log.i("appwrapper", "onActivityStarted");
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                Log.i("appwrapper", "onActivityResumed");
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                Log.i("appwrapper", "onActivityPaused");
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                Log.i("appwrapper", "onActivityStopped");
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                Log.i("appwrapper", "onActivitySaveInstanceState");
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                Log.i("appwrapper", "onActivityDestroyed");
                // remove(Object) drops the first matching entry, matched by equals; an activity
                // never added is skipped.
                if (activityStack.contains(activity)) {
                    activityStack.remove(activity);
                }
                Log.i("appwrapper", "activty 数量=" + activityStack.size());
            }
        });
    }

    /**
     * Writes through: the static and AppStorage both get the new value, null included.
     */
    public static void setConfigsVo(ConfigsVo configsVo) {
        WrapperApplication.configsVo = configsVo;
        AppStorage.saveConfigsVo(configsVo);
    }

    public static void setMessageVo(MessageVo msgVo) {
        AppStorage.saveMessageVo(msgVo);
    }

    /**
     * Besides the static and AppStorage, GlobalConfig gets its own copy.
     */
    public static void setEnhanceConfigVo(EnhanceConfigVo vo) {
        enhanceConfigVo = vo;
        AppStorage.saveEnhanceConfigVo(vo);
        GlobalConfig.saveEnhanceConfigVo(vo);
    }

    public static void setMemberVo(MemberVo vo) {
        memberVo = vo;
        // A null member (logout) resets the cache directory user id to an empty string before
        // storage is cleared.
        CacheDirectory.setUserId(vo != null ? vo.user_id : "");
        AppStorage.saveMemberVo(vo);
    }

    public static void reinitMMKV() {
        MMKV.initialize(application);
    }

    public static void setRedEnvelopeVo(RedEnvelopeVo vo) {
        redEnvelopeVo = vo;
        AppStorage.saveRedEnvelopeVo(vo);
    }

    public static void initViewPump() {
        // Installs a view inflation interceptor that applies the bundled font asset as the default
        // and reads per-view overrides from the fontPath attribute.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/PINGFANG_MEDIUM.TTF")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
    }


    public static void setUserInfoVo(UserInfoVo userInfoVo) {
        WrapperApplication.userInfoVo = userInfoVo;
        AppStorage.saveUserInfoVo(userInfoVo);
    }

    /**
     * Reads the configsVo field directly, so configs must be loaded first. When the per-entry list
     * has items, each entry starts the SDK for its out_ad_platform code: 1, 3 and 4 each map to
     * one SDK, and other codes are ignored. For example, entries with codes 1 and 4 start two
     * SDKs. Two entries with the same code call that SDK's init twice. With no list, the top-level
     * code and media id are used instead.
     */
    public void initAds() {
        List<ConfigsVo.AdconfigExtDTO> adconfig_ext = configsVo.adconfig_ext;
        if (adconfig_ext != null && adconfig_ext.size() != 0) {
            for (int i = 0; i < configsVo.adconfig_ext.size(); i++) {
                ConfigsVo.AdconfigExtDTO adconfigExtDTO = configsVo.adconfig_ext.get(i);
                switch (adconfigExtDTO.out_ad_platform) {
                    case 1:
                        GDTAdSdk.init(application, adconfigExtDTO.ad_media_id);
                        break;
                    case 3:
                        BaiduAdHelper.init(application, adconfigExtDTO.ad_media_id);
                        break;
                    case 4:
                        CsjAdHelper.initSdk(application, adconfigExtDTO.ad_media_id);
                        break;
                }
            }
        } else {
            switch (configsVo.out_ad_platform) {
                case 1:
                    GDTAdSdk.init(application, configsVo.ad_media_id);
                    break;
                case 3:
                    BaiduAdHelper.init(application, configsVo.ad_media_id);
                    break;
                case 4:
                    CsjAdHelper.initSdk(application, configsVo.ad_media_id);
                    break;
            }
        }
    }

    public void initIm() {
        // IM setup happens only when the configs' im_open_status equals 1. Otherwise neither the
        // listeners nor the lifecycle tracker are registered.
        ConfigsVo configsVo = getConfigsVo();
        if (configsVo.im_open_status == 1) {
            //添加腾讯云IMSDK初始化配置
            TUIKitConfigs configs = TUIKit.getConfigs();
            configs.setSdkConfig(new V2TIMSDKConfig());
            configs.setCustomFaceConfig(new CustomFaceConfig());
            configs.setGeneralConfig(new GeneralConfig());
            // The UI kit is initialized first with its own config. The core SDK below is
            // initialized again with a separate config that only sets the log level.
            TUIKit.init(getApplicationInstance(), configsVo.im_sdkappid, configs);
            //设置日志级别
            V2TIMSDKConfig v2TIMSDKConfig = new V2TIMSDKConfig();
            v2TIMSDKConfig.setLogLevel(4);

            //初始化
            getV2TIMManager().initSDK(application, configsVo.im_sdkappid, v2TIMSDKConfig, new V2TIMSDKListener() {
                @Override
                public void onConnecting() {
                    //正在连接到腾讯云服务器
                    Log.i("appim", "正在连接到腾讯云服务器");
                    EventBus.getDefault().post(new ImEvent(0));
                }

                @Override
                public void onConnectSuccess() {
                    //已经成功连接到腾讯云服务器
                    Log.i("appim", "已经成功连接到腾讯云服务器");
                    EventBus.getDefault().post(new ImEvent(1));
                }

                @Override
                public void onConnectFailed(int code, String error) {
                    //连接腾讯云服务器失败
                    Log.i("appim", "连接腾讯云服务器失败");
                    EventBus.getDefault().post(new ImEvent(2));
                }

                @Override
                public void onKickedOffline() {
                    super.onKickedOffline();
                    //当前用户被踢下线
                    Log.i("appim", "当前用户被踢下线");
                    EventBus.getDefault().post(new ImEvent(3));
                }

                @Override
                public void onUserSigExpired() {
                    super.onUserSigExpired();
                    //登录票据已经过期
                    Log.i("appim", "登录票据已经过期");
                    EventBus.getDefault().post(new ImEvent(4));
                }

                @Override
                public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
                    super.onSelfInfoUpdated(info);
                    //当前用户的资料发生了更新
                    Log.i("appim", "当前用户的资料发生了更新");
                    EventBus.getDefault().post(new ImEvent(5));
                }

            });
            // Pending friend requests are kept in MMKV as the comma-joined "friend_add" id list,
            // with "new_friend_number" as the badge count; both listeners below rewrite them.
            getV2TIMManager().getFriendshipManager().setFriendListener(new V2TIMFriendshipListener() {
                @Override
                public void onFriendApplicationListAdded(List<V2TIMFriendApplication> applicationList) {
                    super.onFriendApplicationListAdded(applicationList);
                    Log.i("appim", "onFriendApplicationListAdded onSuccess" + applicationList.get(0).getAddWording());
                    List<V2TIMFriendApplication> v2TIMFriendApplications = new ArrayList<>();
                    // The stored pending ids are split on ','. An empty stored value gives an
                    // empty list.
                    String friendApplications = getMmkv().decodeString("friend_add", "");
                    List<String> friendAddArray = new ArrayList<>();
                    if (!TextUtils.isEmpty(friendApplications)) {
                        String[] split = friendApplications.split(",");
                        friendAddArray.addAll(Arrays.asList(split));
                    }

                    // Only applications of type 1 are taken. An id already pending is skipped, so
                    // a repeated request does not raise the count. For example, with "a,b" stored
                    // and incoming a and c, the list becomes a,b,c and one new application is
                    // counted.
                    for (int i = 0; i < applicationList.size(); i++) {
                        if (applicationList.get(i).getType() == 1) {
                            if (friendAddArray.size() != 0) {
                                if (!friendAddArray.contains(applicationList.get(i).getUserID())) {
                                    friendAddArray.add(applicationList.get(i).getUserID());
                                    v2TIMFriendApplications.add(applicationList.get(i));
                                }
                            } else {
                                friendAddArray.add(applicationList.get(i).getUserID());
                                v2TIMFriendApplications.add(applicationList.get(i));
                            }

                        }
                    }
                    // Joins with a trailing comma and then cuts the last character. For example,
                    // [a, c] gives "a,c," and is stored as "a,c".
                    if (friendAddArray.size() != 0) {
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < friendAddArray.size(); i++) {
                            sb.append(friendAddArray.get(i));
                            sb.append(",");
                        }
                        String s = sb.toString();
                        getMmkv().encode("friend_add", !TextUtils.isEmpty(s) && s.length() > 1 ? s.substring(0, s.length() - 1) : "");
                    }
                    // The count accumulates across callbacks. Event 6 is posted whenever the
                    // running total is non-zero, even if this batch added nothing.
                    int newFriendNumber = getMmkv().decodeInt("new_friend_number", 0);
                    newFriendNumber += v2TIMFriendApplications.size();

                    getDefaultMmkv().encode("new_friend_number", newFriendNumber);
                    if (newFriendNumber != 0) {
                        EventBus.getDefault().post(new ImEvent(6));
                    }
                }

                @Override
                public void onFriendListAdded(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                    super.onFriendListAdded(v2TIMFriendInfos);
                    List<FriendBean> list = new ArrayList<>();
                    // Returns before touching storage on a null or empty list, so the toast text
                    // always holds at least one name.
                    if (v2TIMFriendInfos == null || v2TIMFriendInfos.size() == 0)
                        return;
                    String friendApplications = getMmkv().decodeString("friend_add", "");
                    List<String> friendAddArray = new ArrayList<>();
                    if (!TextUtils.isEmpty(friendApplications)) {
                        String[] split = friendApplications.split(",");
                        friendAddArray.addAll(Arrays.asList(split));
                    }
                    StringBuilder content = new StringBuilder();
                    content.append("已和");

                    for (V2TIMFriendInfo v2TIMFriendInfo : v2TIMFriendInfos) {
                        content.append(v2TIMFriendInfo.getUserProfile().getNickName());
                        content.append(",");
                        ChatDbHelper.deleteMsgListByKey(v2TIMFriendInfo.getUserID());

                        NewFriendVo newFriend = new NewFriendVo();
                        newFriend.isFriend = 1;
                        newFriend.isAdd = 1;
                        newFriend.user_id = v2TIMFriendInfo.getUserID();
                        newFriend.addTime = System.currentTimeMillis() / 1000;
                        newFriend.faceUrl = v2TIMFriendInfo.getUserProfile().getFaceUrl();
                        newFriend.nickName = v2TIMFriendInfo.getUserProfile().getNickName();
                        newFriend.addWording = getDefaultMmkv().decodeString("this_add_friend_user_id", "");
                        newFriend.type = 3;

                        //移除新的好友数据
                        for (int j = friendAddArray.size() - 1; j >= 0; j--) {
                            if (v2TIMFriendInfo.getUserID().equals(friendAddArray.get(j)))
                                friendAddArray.remove(j);
                        }
                        FriendBean friendBean = new FriendBean();
                        friendBean.identifier = newFriend.user_id;
                        friendBean.nickName = newFriend.nickName;
                        friendBean.faceUrl = newFriend.faceUrl;
                        list.add(friendBean);
                    }
                    ChatDbHelper.saveFriends(list);

                    // Drops the comma after the last nickname. For example, friends A and B give
                    // 已和A,B成为好友.
                    content.deleteCharAt(content.length() - 1);
                    content.append("成为好友");
                    ToastUtil.toastLongMessage(content.toString());
                    if (friendAddArray.size() != 0) {
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < friendAddArray.size(); i++) {
                            sb.append(friendAddArray.get(i));
                            sb.append(",");
                        }
                        String s = sb.toString();
                        getMmkv().encode("friend_add", !TextUtils.isEmpty(s) && s.length() > 1 ? s.substring(0, s.length() - 1) : "");
                    } else {
                        getMmkv().encode("friend_add", "");
                    }

                    // Resets the count to the number of ids still pending rather than decrementing
                    // it. For example, pending "a,c" with c accepted leaves "a" and a count of 1.
                    // Events 14 and then 6 follow.
                    getDefaultMmkv().encode("new_friend_number", friendAddArray.size());
                    EventBus.getDefault().post(new ImEvent(14));
                    EventBus.getDefault().post(new ImEvent(6));
                }
            });

            getV2TIMManager().getConversationManager().setConversationListener(new V2TIMConversationListener() {
                @Override
                public void onNewConversation(List<V2TIMConversation> conversationList) {
                    // New conversations go through the same path as changed ones.
                    onConversationChanged(conversationList);
                }

                @Override
                public void onConversationChanged(List<V2TIMConversation> conversationList) {
                    super.onConversationChanged(conversationList);
                    // Requests up to 100 conversations from the start of the list. Only on success
                    // is event 8 posted, carrying the conversationList passed to this callback; on
                    // error nothing is posted.
                    getV2TIMManager().getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
                        @Override
                        public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                            Log.i("appim", "有新的列表1==" + conversationList.size());
                            EventBus.getDefault().post(new ImEvent(8, conversationList));
                        }

                        @Override
                        public void onError(int code, String desc) {

                        }
                    });
                }
            });
            // Registered only when IM is enabled, so offline push switching and background
            // notifications exist only then.
            registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        }
    }

    /**
     * Detects when the whole app moves to the foreground or background by counting started
     * activities. isChangingConfig holds whether the last stop came from a configuration change,
     * so the restart that follows is not treated as a return to the foreground.
     */
    public class ActivityLifecycleTracker implements ActivityLifecycleCallbacks {
        public boolean isChangingConfig;
        public int startedActivityCount = 0;
        /**
         * Attached only while the app is in the background, so incoming messages can raise
         * notifications.
         */
        public IMEventListener imEventListener = new IMEventListener() {
            @Override
            public void onNewMessage(V2TIMMessage msg) {
                // The three clear-record keys are emptied on every message, so they only ever
                // describe the latest message's clear request.
                getMmkv().encode("from_user_id", "");
                getMmkv().encode("to_user_id", "");
                getMmkv().encode("businessID", "");
                // Splitting an empty string gives one empty element, so with no private list no
                // real user id matches.
                String[] strings = getMmkv().decodeString("is_simi", "").split(",");
                boolean b = Arrays.asList(strings).contains(msg.getUserID());
                EnhanceConfigVo enhanceConfigVo = getEnhanceConfigVo();
                // A notification is shown unless the sender is on the private list and private
                // mode is on with im_simi_open equal to 1. For example, "u1,u2" stored, a message
                // from u2 and im_simi_open 1 means no notification.
                if (!b || enhanceConfigVo == null || enhanceConfigVo.im_simi_open != 1) {
                    ImNotifier.getInstance().onNewMessage(msg);
                } else {
                    Log.i("appim", "当前好友已经被设置为私密 通知栏不显示" + b);
                }
                if (msg.getCustomElem() != null && msg.getCustomElem().getData() != null) {
                    // The payload bytes are decoded with the platform default charset. A parse
                    // failure is logged and leaves the record null, so the check below fails.
                    String json = new String(msg.getCustomElem().getData());
                    DeleteChatRecordVo deleteChatRecord = null;
                    try {
                        deleteChatRecord = new Gson().fromJson(json, DeleteChatRecordVo.class);
                    } catch (JsonParseException e) {
                        Log.i("appim", "custom data is not a record: " + e.getMessage());
                    }
                    // The ids are stored only for a record whose businessID is "clear_msg" and
                    // whose two user ids are both non-empty; otherwise the keys stay empty from
                    // the reset above.
                    if (!TextUtils.isEmpty(json) && deleteChatRecord != null && !TextUtils.isEmpty(deleteChatRecord.businessID) && deleteChatRecord.businessID.equals("clear_msg") && !TextUtils.isEmpty(deleteChatRecord.to_user_id) && !TextUtils.isEmpty(deleteChatRecord.from_user_id)) {
                        getMmkv().encode("from_user_id", deleteChatRecord.from_user_id);
                        getMmkv().encode("to_user_id", deleteChatRecord.to_user_id);
                        getMmkv().encode("businessID", deleteChatRecord.businessID);
                    }
                }
                Log.i("appimnot", "msgid=" + msg.getMsgID());
            }
        };
        public ConversationManagerKit.MessageUnreadWatcher unreadWatcher = new ConversationManagerKit.MessageUnreadWatcher() {
            @Override
            public void updateUnread(int count) {
                // Mirrors the total unread count onto the launcher badge while this watcher is
                // attached, which is only in the background.
                HUAWEIHmsMessageService.setBadgeNumber(WrapperApplication.getApplication(), count);
            }
        };

        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            // A non-null saved state means the system is recreating the activity, so the splash
            // screen is launched as well. The flag is needed because startActivity here is called
            // on the application, not on an activity context.
            if (savedInstanceState != null) {
                Intent mainIntent = new Intent(activity, SplashActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mainIntent);
            }
            Log.i("appwrapper", "onActivityCreated111111111");
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            startedActivityCount++;
            // The first start after the count was zero counts as entering the foreground, unless
            // it follows a configuration change. Then offline push is told about the foreground,
            // the background listener and watcher are detached and queued notifications are
            // cancelled.
            if (startedActivityCount == 1 && !isChangingConfig) {
                Log.i("appim", "application enter foreground");
                V2TIMManager.getOfflinePushManager().doForeground(new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        Log.i("appim", "doForeground success");
                    }

                    @Override
                    public void onError(int error, String errorMessage) {
                        Log.i("appim", "doForeground err = " + error + ", desc = " + errorMessage);
                    }
                });
                TUIKit.removeIMEventListener(imEventListener);
                ConversationManagerKit.getInstance().removeUnreadWatcher(unreadWatcher);
                ImNotifier.getInstance().cancelPendingNotifications();
            }
            // Cleared after every start so only the one restart right after a configuration-change
            // stop is exempted.
            isChangingConfig = false;
            Log.i("appwrapper", "onActivityStarted111111111");
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            startedActivityCount--;
            // When the last started activity stops, the app counts as in the background. The
            // current unread total is reported to offline push, and the message listener and badge
            // watcher are attached.
            if (startedActivityCount == 0) {
                Log.i("appim", "application enter background");
                final int unreadCount = ConversationManagerKit.getInstance().getUnreadTotal();
                V2TIMManager.getOfflinePushManager().doBackground(unreadCount, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        Log.i("appim", "doBackground success");
                    }

                    @Override
                    public void onError(int error, String errorMessage) {
                        Log.i("appim", "doBackground err = " + error + ", desc = " + errorMessage);
                    }
                });

                TUIKit.addIMEventListener(imEventListener);
                ConversationManagerKit.getInstance().addUnreadWatcher(unreadWatcher);
            }
            // Recorded after the count check so the next onActivityStarted can tell a
            // rotation-style restart from a real return.
            isChangingConfig = activity.isChangingConfigurations();
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    }

    public void setPrivacyAgreed(boolean isPrivacyAgreed) {
        // Passes the same consent value to both the location SDK and the map SDK.
        TencentLocationManager.setUserAgreePrivacy(isPrivacyAgreed);
        TencentMapInitializer.setAgreePrivacy(isPrivacyAgreed);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after super and before onCreate, so classes in secondary dex files can
        // be loaded by everything that starts later.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before loadMetaData and initNetwork, which both use application.
        application = this;
        loadMetaData();
        instance = this;
        registerActivityCallbacks();
        initNetwork();
        // The stored flag defaults to false, so on a fresh install none of the SDKs in this block
        // start until consent has been recorded.
        if ((Boolean) AppStorage.getValue("agreement", Boolean.FALSE)) {
            CacheKeyGenerator.getInstance().init(application);
            //bugly初始化
            CrashReport.initCrashReport(getApplicationContext(), AppConfig.MAP_API_KEY, false);
            //友盟初始化
            UMConfigure.setLogEnabled(true);
            // Pre-initialization runs synchronously here; the full init follows in initUmengSdk,
            // possibly on a background thread.
            UmengHelper.preInit(this);
            initUmengSdk();
            initTUIKitLive();
        }
    }

    // ########################################################################
    // 其他页面使用的名称，均转到上面已有的实现
    // ########################################################################

    /**
     * SplashActivity 走完启动配置后置为 true
     */
    public boolean started;

    /**
     * Written by the splash flow; nothing in this class reads it.
     */
    public void setStarted(boolean started) {
        this.started = started;
    }

    /**
     * 按已取得的配置初始化广告 SDK，configsVo 需先由 getConfigs 或 setConfigs 载入
     */
    public void initSdk() {
        initAds();
    }

    /**
     * 用户同意协议后才启动的部分：MMKV（同时给 mmkv 字段赋值）、字体、定位与地图的隐私授权；
     * 并从保存的登录信息恢复请求用的 appToken
     */
    public static void initServices() {
        // hasMemberVo loads memberVo from storage first, so the field is set by the time its token
        // is read.
        appToken = hasMemberVo() ? memberVo.token : null;
        getDefaultMmkv();
        initViewPump();
        // Needs instance, which onCreate assigns, so this must be called after the application has
        // been created.
        instance.setPrivacyAgreed(true);
    }

    public static ConfigsVo getConfigs() {
        // getConfigs, getSettings and setConfigs forward to the lazy configs getter and the
        // write-through setter.
        return getConfigsVo();
    }

    public static ConfigsVo getSettings() {
        return getConfigsVo();
    }

    public static void setConfigs(ConfigsVo vo) {
        setConfigsVo(vo);
    }

    public static void prepareConfigs() {
        // Applies theme colors only; it loads configs through getConfigsVo and nothing else.
        applyThemeConfig();
    }

    public static EnhanceConfigVo getConfig() {
        return getEnhanceConfigVo();
    }

    public static RedEnvelopeVo getConfigInfo() {
        return getRedEnvelopeVo();
    }

    public static Application getContext() {
        return application;
    }

    public static MMKV getMMKV() {
        return getDefaultMmkv();
    }

    public static V2TIMManager getImManager() {
        return getV2TIMManager();
    }

    public static V2TIMManager getUserManager() {
        return getV2TIMManager();
    }

    public static void prepareIm() {
        // Only caches the SDK manager; it neither initializes the SDK nor logs in.
        getV2TIMManager();
    }

    public static boolean isImLoggedIn() {
        // True only when the SDK reports the logged-in status; this is separate from isLoggedIn,
        // which checks the stored member.
        return getV2TIMManager().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED;
    }

    public static UserInfoVo getUserInfo() {
        return getUserInfoVo();
    }

    public static void loadUserInfo() {
        // Warms the user info cache from storage; it has no effect once the cache is filled.
        getUserInfoVo();
    }

    public static void setUserInfo(UserInfoVo vo) {
        setUserInfoVo(vo);
    }

    /**
     * 登录信息即 MemberVo，null 为退出登录；appToken 随之更新
     */
    public static void setLoginInfo(MemberVo vo) {
        // The token is updated before the member is saved, so a null member (logout) clears both.
        appToken = vo != null ? vo.token : null;
        setMemberVo(vo);
    }

    public static boolean isLoggedIn() {
        // True when a member is cached or stored; it says nothing about the IM login.
        return hasMemberVo();
    }

    public static String getUmToken() {
        // Same precondition as getDeviceToken: the mmkv field must already be filled.
        return getDeviceToken();
    }

}
