/*
 * Hosts a web page in an AgentWeb view and acts on requests the page sends as JSON through the
 * AgentHolder bridge, answering by calling AppSdk functions with quickCallJs. Start-up runs in a
 * fixed order: initView reads the WebParameterVo extra and ConfigsVo, loadData may fetch a
 * location, and only the get_outer_app_scheme response in showContentView builds share data and
 * calls initAgentWeb, so schemeData is set before any link is intercepted. Each accepted bridge
 * call overwrites webViewVo, and ad, scan, share and auth replies read their callback names from
 * it when they finish. Reward, interstitial and banner ads rotate over the platforms in
 * ConfigsVo.adconfig_ext, with limit times kept in MMKV, and a 20 ms timer counts toward a red
 * envelope reward. Static one-line accessors let the anonymous listeners reach instance fields.
 */
package com.example.chaoyun.module.webview.ui;

import lib.ads.core.sdk.helper.BaiduRewardVideoHelper;
import lib.ads.core.sdk.helper.InterstitialAdHelper;
import app.ui.base.mvp.BasePresenter;
import app.ui.base.fragment.BaseDialog;
import app.core.AdUtil;
import core.app.common.util.WalletRequestParams;
import core.app.common.util.ResponseParser;
import support.base.common.util.SignUtils;
import app.ui.base.util.ResourceUtils;
import core.wrapper.base.util.CacheDirectory;
import app.core.ApiEndpoints;
import app.core.utils.PermissionHelper;
import lib.ads.core.sdk.helper.InterstitialAdListener;
import app.core.LocationCache;
import core.app.common.util.ViewUtils;
import app.ui.base.widget.holder.BaseViewHolder;
import core.ui.base.drawable.RoundBackground;
import app.ui.base.image.loader.ImageLoader;
import app.core.utils.DateUtils;
import app.ui.utils.ImageUtils;
import app.scan.ScanIntegrator;
import lib.wrapper.base.util.CacheKeyGenerator;
import app.core.AppConfig;
import lib.app.common.share.ShareUtil;
import skin.lib.core.theme.ThemeColorHelper;
import toolkit.core.common.display.util.ThemeHelper;
import app.net.error.ApiError;
import app.core.common.event.entity.StepPermissionEvent;
import app.core.helper.ActivityBinder;
import app.core.common.util.CenterDrawables;
import app.scan.qrcode.ScanIntentHelper;
import app.scan.qrcode.ScanResult;
import app.widget.progress.CenterDraw;
import support.event.bus.EventDispatcher;
import app.core.base.event.model.ExtraDataEvent;
import app.core.common.event.entity.WxEvent;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.os.Build;
import android.os.Environment;
import android.Manifest;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import androidx.annotation.RequiresApi;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.content.DialogInterface;
import android.provider.Settings;
import androidx.fragment.app.DialogFragment;
import android.text.Html;
import android.widget.EditText;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import androidx.annotation.NonNull;

import butterknife.BindView;
import com.baidu.mobads.sdk.api.AdView;
import com.czp.library.ArcProgress;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.UserInfoIdVo;
import com.example.chaoyun.module.webview.ShareDialog;
import com.example.chaoyun.module.webview.vo.SchemeVo;
import com.example.chaoyun.module.webview.vo.ShareDataVo;
import com.example.chaoyun.module.webview.vo.WebViewVo;
import com.just.agentweb.AgentWeb;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.baidu.mobads.sdk.api.ActionBarColorTheme;
import com.baidu.mobads.sdk.api.AppActivity;
import com.valrabex.wrapper.vo.PlatformBaseVo;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.news.ui.PlatformDetailsActivity;
import com.example.chaoyun.module.webview.vo.AuthCodeVo;
import com.just.agentweb.QuickCallJs;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.alibaba.fastjson.JSON;
import com.example.chaoyun.module.webview.vo.ClickRedEnvelopesVo;
import com.example.chaoyun.module.webview.vo.RiskControlVo;
import com.example.chaoyun.module.webview.vo.VideoLink;
import com.google.gson.Gson;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.alipay.sdk.util.H5PayResultModel;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.videoplayer.activity.VideoViewActivityV3;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebViewClient;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.joooonho.SelectableRoundedImageView;
import com.just.agentweb.AgentWebConfig;
import com.example.chaoyun.ScanActivity;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.module.im.ui.SendFriendActivity;
import com.example.chaoyun.module.me.ui.ComplaintsActivity;
import com.example.chaoyun.module.webview.vo.FavoritesVo;
import com.example.chaoyun.module.webview.vo.ShareVo;
import com.pay.paytypelibrary.base.OnPayResultListener;
import com.pay.paytypelibrary.base.OrderInfo;
import com.pay.paytypelibrary.base.PayUtil;
import com.qq.e.ads.LiteAbstractAD;
import com.tencent.qcloud.tim.uikit.modules.vo.ConsultingVo;
import com.tencent.qcloud.tim.uikit.modules.vo.ShareFriendVo;
import com.umeng.socialize.bean.SHARE_MEDIA;
import butterknife.ButterKnife;
import com.bumptech.glide.Glide;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import butterknife.OnClick;
import com.example.chaoyun.module.me.ui.RealInputDataActivity;
import com.example.chaoyun.videoplayer.event.GeneralEvent;
import com.example.chaoyun.videoplayer.event.LoginSuccessEvent;
import com.tencent.map.geolocation.TencentLocation;
import com.example.chaoyun.module.map.MapActivity;
import com.example.chaoyun.module.me.ui.UserHomeActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.HashMap;

import org.json.JSONObject;
import okhttp3.Cookie;
import okhttp3.HttpUrl;
import me.winds.widget.usage.TitleView;
import org.greenrobot.eventbus.Subscribe;

public class WebViewActivity extends WrapperMvpActivity<CommonPresenter> implements ShareDialog.ShareListener, ShareUtil.ShareCallback, PermissionHelper.PermissionCallback, TencentLocationListener, LocationSource {

    /**
     * Forward control. onPageFinished marks it selected when the WebView can go forward, but only
     * in full-screen mode or page type 2, and a click on it calls goForward.
     */
    @BindView(R.id.ll_rlght)
    public LinearLayout ll_rlght;
    @BindView(R.id.views)
    public View views;
    @BindView(R.id.tv_con_link_name)
    public TextView tvConLinkName;
    @BindView(R.id.iv_con_sv_link)
    public ImageView ivConSvLink;
    @BindView(R.id.ll_left)
    public LinearLayout ll_left;
    @BindView(R.id.iv_title_left)
    public ImageView ivTitleLeft;
    @BindView(R.id.iv_title_right)
    public ImageView ivTitleRight;
    @BindView(R.id.tv_title_center)
    public TextView tvTitleCenter;
    /**
     * Bottom navigation bar. onPageFinished makes it visible once history allows going back, and
     * only when fullScreen is set or pageType is 2.
     */
    @BindView(R.id.ll_wv_bottom)
    public LinearLayout ll_wv_bottom;
    /**
     * Promotion link row. The setNewsExtendLink event fills it and shows it at alpha 100 of 255,
     * showTuiGuang shows it again only after that event, hideTuiGuang hides it, and a tap opens
     * adverParameter in a new WebViewActivity.
     */
    @BindView(R.id.ll_con_link)
    public LinearLayout llConLink;
    /**
     * Parent of the AgentWeb view. showContentView removes all of its children before each
     * initAgentWeb, so every get_outer_app_scheme response replaces the page with a freshly built
     * WebView.
     */
    @BindView(R.id.layout_container)
    public LinearLayout layout_container;
    /**
     * Loading overlay, hidden 600 ms after each onPageFinished.
     */
    @BindView(R.id.ic_loading)
    public RelativeLayout ic_loading;
    @BindView(R.id.iv_loadings)
    public ImageView iv_loadings;
    /**
     * Countdown arc. setNewsAdverHb sets its max to adverTotalSeconds ticks and startProgressTimer
     * feeds it progress every 20 ms; when the count ends, or when the viewer is the author, max
     * becomes 0 and the center drawable is swapped.
     */
    @BindView(R.id.my_web_progress)
    public ArcProgress myWebProgress;

    @BindView(R.id.tv_xx)
    public TextView tv_xx;
    @BindView(R.id.rl_banner)
    public RelativeLayout rl_banner;
    /**
     * Banner slot. Every banner path clears it with removeAllViews before adding a view, so one
     * banner view sits here at a time.
     */
    @BindView(R.id.bannerContainer_web)
    public ViewGroup bannerContainer_web;
    /**
     * Reward button shown by setNewsAdverHb. A tap before the countdown ends shows how many
     * seconds remain; afterwards it asks the server for the red envelope state.
     */
    @BindView(R.id.rl_web_reward)
    public RelativeLayout RlWebReward;

    /**
     * Null until the first get_outer_app_scheme response reaches showContentView, and replaced,
     * not reused, on every later response. onKeyDown, onResume and onDestroy check it for null;
     * the other users read it directly, so they must run after the page is built.
     */
    public AgentWeb agentWeb;

    /**
     * Event names the page puts in WebViewVo.event. AgentHolder.test switches on the same values,
     * for some events through these constants and for others through an equal string literal, so
     * changing a constant's value only affects the cases that use the constant.
     */
    public static final String SET_SHARE_ACTION = "setShare";   //设置分享菜单
    public static final String EVENT_HIDE_SHARE = "hideShare";   //隐藏分享
    public static final String EVENT_TO_LOGIN = "toLogin";   //跳转登录
    public static final String EVENT_SAVE_IMAGE = "saveImage";    //保存图片
    public static final String EVENT_GET_AUTH_CODE = "getAuthCode";    //获取本地授权code
    public static final String EVENT_SAVE_IMAGE_LIST = "saveImageList";    //保存多张图片
    public static final String EVENT_OPEN_QR_CODE = "openQrCode";    //打开二维码扫描页面
    public static final String EVENT_START_REAL_NAME_AUTH = "startRealNameAuth";    //实名认证h5页面进入原生
    public static final String EVENT_GET_USER_LOOK_VIDEO_TIME = "getUserLookVideoTime";    //获取用户观看视频时长
    public static final String EVENT_OPEN_JUHE_AD = "openJuheAd";    //打开聚合广告
    public static final String EVENT_OPEN_WEB_PAGE = "openWebPage";    //打开网页
    public static final String EVENT_OPEN_NEWS_BANNER_AD = "openNewsBannerAd";    //显示资讯的Banner广告
    public static final String EVENT_GET_RSA_ENCRYPT_PARAM = "getRsaEncryptParam";    //获取rsa加密的参数
    public static final String setNewsAdverHbAction = "setNewsAdverHb";
    public static final String SET_NEWS_EXTEND_LINK = "setNewsExtendLink";   //设置资讯推广链接
    public static final String EVENT_OPEN_MAP = "openMap";   //打开地图
    public static final String SEND_EQUIPMENT_STEPS = "sendEquipmentSteps";   //发送设备步数
    public static final String SHOW_TUI_GUANG = "showTuiGuang";   //显示推广按钮
    public static final String HIDE_TUI_GUANG = "hideTuiGuang";   //隐藏推广按钮
    public static final String OPEN_MINI_PROGRAM = "openMiniProgram";   //打开小程序
    public static final String OPEN_SANDE_MINI_PROGRAM = "openSandeMiniProgram";
    /**
     * Fallback view inflated from no_ad_view on each call of the four-argument loadBannerAd; the
     * AdView failure callback puts it in the slot before trying the next banner platform.
     */
    public View noAdView;
    /**
     * Launch parameters from the webParameterVo extra. initView reads loadUrl and title from it at
     * once, so every intent that opens this screen must carry it; share data, favourites,
     * complaints and the platform number appended by transform also come from it.
     */
    public WebParameterVo webParameter;
    public UserInfoIdVo userInfo;
    /**
     * Scheme list from get_outer_app_scheme. shouldOverrideUrlLoading walks its data list on every
     * intercepted link, which works because the WebView is only created after this field is
     * filled.
     */
    public SchemeVo schemeData;
    /**
     * First content to show. A value that does not start with "http" is treated as HTML markup:
     * initAgentWeb sets text zoom to 250 and loads it with loadDataWithBaseURL against
     * ApiEndpoints.baseUrl, and the bridge host check then uses the base url's host.
     */
    public String currentUrl;
    /**
     * Last message parsed by AgentHolder.test. Ad, scan, share and auth replies read callback and
     * value.callback_name from it only when they finish, so a bridge call that arrives in between
     * sends the reply to the newer callback.
     */
    public WebViewVo webViewVo;
    /**
     * Copy of the getRsaEncryptParam message; sendSignToJs reads its callback names from here
     * rather than from webViewVo.
     */
    public WebViewVo callbackVo;
    /**
     * The store returned by WrapperApplication.getDefaultMmkv. initView, onViewClicked,
     * onMemberEvent and the bridge assign it when still null. It holds the ad limit keys, the
     * rotation cursor, the banner counters, permission denial times and login_repeat.
     */
    public MMKV kvStore;
    /**
     * Image address captured by a long press on an image; showLoadingDialog2 downloads it when it
     * starts with "http" and decodes it as image data otherwise.
     */
    public String shareText;
    /**
     * Content for the share sheet. buildShareData creates it from webParameter, page titles and
     * finished loads update title and url, and setShare overwrites url, title, imgUrl and describe
     * with the page's values, using empty strings for missing ones.
     */
    public ShareDataVo shareData;

    public static final String TO_USER_INDEX = "toUserIndex";
    public FragmentManager fragmentManager;
    /**
     * Button tags passed to ShareDialog. Each onReceivedTitle clears it, so the page must send
     * setShare again after navigation for its buttons to return.
     */
    public List<String> shareTargets = new ArrayList<>();

    /**
     * Id of the option picked in the share sheet; onShareResult maps ids 1 to 4 to a per-channel
     * callback and ignores other ids.
     */
    public int shareChannel;

    public int selectedShareIndex = -1;
    public ConfigsVo configs;
    public static final int WEB_PAGE_TYPE = 3;
    /**
     * These dialogs are static, so one reference is shared by every instance of this activity;
     * onDestroy releases the ones an instance created.
     */
    public static AlertDialog adDialog;
    public static AlertDialog adDialogTwo;
    public static AlertDialog adDialogThree;
    public static final int AD_TYPE_ONE = 1;
    public static final int AD_TYPE_TWO = 2;
    // 广告是否正在显示
    public boolean adShowing = false;

    /**
     * Set when a reward video has downloaded or started playing. pickAndShowAd reads it once the
     * in-memory cursor has passed the last platform entry, to choose between another rotation
     * round and the app's own video ad.
     */
    public boolean adLoaded = false;  // 广告是否已加载
    /**
     * Gate for app-scheme links and reward ads. A web link whose url contains a configured
     * android_scheme is blocked once while this is true and the flag flips to false; a non-web
     * link sets it back to true; the KsRewardVideoAd end callbacks also clear it.
     */
    public boolean adEnabled = true;  // 广告开关，默认开启
    /**
     * Placement id chosen by the last pickAndShowAd round; it is also the id looked up in the
     * stored limit list.
     */
    public String adPosId = "";  //广告ID
    public String extendLink;  //宣传链接
    public String title;              // 标题
    public int pageType;       // 页面类型
    public boolean fullScreen;
    public String adverSubtitle = "";
    /**
     * Fallback state for switchAdPlatform: the platform and id of the adconfig_ext entry at
     * adPosition. Once adType and adId are set and adPosition is not -1, startAdFlow skips the
     * configured platform and calls startAdByType with them directly.
     */
    public int adType = 0;
    /**
     * Index of the last adconfig_ext entry tried as a fallback; the initial -1 lets index 0
     * qualify on the first switch.
     */
    public int adPosition = -1;
    public String adId = "";
    /**
     * Pending task of the ten-second guard started by startTimeoutTimer. It and timer2 are both
     * set or both null, and startTimeoutTimer does nothing while they are set.
     */
    public TimerTask timeoutTask;
    /**
     * Counts consecutive placements skipped because of a stored limit. pickNextRewardAd stops
     * retrying when it reaches the number of configured ids, and pickAndShowAd resets it when it
     * actually starts loading an ad.
     */
    public int adRetryCount = 0;
    public int retryCount = 0;
    /**
     * Set when the user opens app settings from the location dialog; onRestart clears it and runs
     * loadData again so the permission is checked anew.
     */
    public boolean needReload;
    /**
     * callback_link from startRealNameAuth. A result code 21 in onActivityResult loads it, and
     * AgentHolder accepts bridge calls from its host as well as the opening host.
     */
    public String reloadUrl;  //刷新的链接
    /**
     * Target of the promotion link row, filled by setNewsExtendLink with title, url and platform
     * number.
     */
    public WebParameterVo adverParameter;

    public String rewardAdSlotId = "YOUR_REWARD_AD_SLOT_ID";
    public String lastUrl;               // 保存上一次URL
    /**
     * News id sent with both red envelope requests; set by setNewsAdverHb.
     */
    public String newsId;                 //资讯详情页的ID
    /**
     * Tick count for the reading countdown, computed as time_len * 1000 / 20 and sent to the
     * server as time_len when the red envelope is opened; 30 seconds gives 1500.
     */
    public int progressStep;
    public int requestCount;
    public int lastResultCode;
    /**
     * Banner fallback state for switchBannerPlatform: the key and adconfig_ext index of the last
     * banner tried, with the index at -1 before any switch.
     */
    public String bannerAdKey = "";
    public int bannerAdPosition = -1;
    /**
     * True while a KsInterstitialAd request is in flight; both the error and load callbacks clear
     * it, and loadInterstitialAd2 returns at once while it is set.
     */
    public boolean interstitialRequesting = false;
    public AdView bannerAdView;
    /**
     * Image address handed to showSaveImageDialog when storage permission is granted for
     * REQUEST_CODE_FOR_STORAGE.
     */
    public String pendingUrl;  // 等待加载的链接
    /**
     * Start time of the current ad flow. reportAdOpen puts it in the tag of both the open and the
     * callback report, so the two can be matched on the server.
     */
    public long lastAdTime;                    // 上次执行广告的时间
    /**
     * one_day_times from the last openNewsBannerAd. When non-zero, each banner close increments
     * the stored daily close count; when zero, the count is reset to 0.
     */
    public int adCount;
    public int currentCount;
    public int adPosition2Default = 0;
    public boolean isAdReady;

    /**
     * Cursor of the reward rotation: an index into adconfig_ext, paired with hitType as the index
     * into that entry's id list; both are saved to MMKV after each pick.
     */
    public int adPosition2;

    /**
     * Number of 20 ms ticks the reading countdown runs; setTimeLen derives it from seconds.
     */
    public int adverTotalSeconds;
    /**
     * Platform of the entry pickAndShowAd chose; 1, 3 and 4 load RewardVideoAD, KsRewardVideoAd
     * and BaiduRewardVideoHelper, and any other value loads nothing.
     */
    public int adPlatform;
    /**
     * Timer behind the ten-second loading guard; see timeoutTask.
     */
    public Timer timer2;
    public KsInterstitialAd interstitialAd2;
    public BaiduRewardVideoHelper adHelper;
    public InterstitialAdHelper interstitialAd3;

    public BaseDialog loadingDialog;
    public BaseDialog waitDialog;

    public UnifiedInterstitialAD interstitialAd;

    public UnifiedBannerView bannerView;

    /**
     * Banner state. openJuheAd type 3 and openNewsBannerAd set it to 2, a returned result code 8
     * increments it, and the banner close callback records times and counts only while it equals
     * 1.
     */
    public int loadState;
    /**
     * Location request built by initLocation at POI level with GPS allowed and a 3 s interval;
     * deactivate clears it.
     */
    public TencentLocationRequest locationRequest;
    public TencentLocationManager locationManager;

    /**
     * Countdown timer. onStop and cancelProgressTimer cancel it, and onResume restarts it while
     * the count is unfinished.
     */
    public Timer timer;

    ////////////////////////////////////// 广告相关 ////////////////////////////////////////

    public KsRewardVideoAd rewardVideoAd;
    public boolean isVideoPlaying;  // 是否正在播放视频
    /**
     * Set by setNewsExtendLink; showTuiGuang only shows the link row when it is true.
     */
    public boolean tuiGuangShown;  // 推广按钮是否可显示
    /**
     * Favourite state passed to ShareDialog; setShare sets it from value.is_collection.
     */
    public boolean isCollection;  // 当前页面是否已收藏
    /**
     * Author id from setNewsAdverHb. When it equals the logged-in IM user, the reward is marked
     * earned at once and no countdown runs.
     */
    public String userId;  // 资讯作者的用户ID
    public RewardVideoAD rewardVideoAD;    // 广点通激励广告
    /**
     * Placement id of the RewardVideoAD last built by loadRewardVideo; the reward error listener
     * records this id in the limit list.
     */
    private String rewardVideoPosId;

    /**
     * Map fragment looked up once in loadData when the page asks for GPS; initLocation uses its
     * map as the location source.
     */
    public SupportMapFragment mapFragment;

    public TencentMap tencentMap;
    /**
     * True once the countdown has finished or the viewer is the author. onResume then does not
     * restart the timer, and the reward button fetches the red envelope instead of showing the
     * remaining seconds.
     */
    public boolean adverShown;
    public boolean locationEnabled;
    /**
     * Device coordinates sent in the appgps header as "longitude,latitude"; activate resets both
     * to 0.0 when locating cannot start.
     */
    public double latitude = 0.0;
    public double longitude = 0.0;

    public static int getAdverTotalSeconds(WebViewActivity activity) {
        return activity.adverTotalSeconds;
    }

    /**
     * Returns the value before the increment, as a post-increment does.
     */
    public static int incrementAdverTotalSeconds(WebViewActivity activity) {
        return activity.adverTotalSeconds++;
    }

    public static int getCurrentCount(WebViewActivity activity) {
        return activity.currentCount;
    }

    public static String getLastUrl(WebViewActivity activity) {
        return activity.lastUrl;
    }

    public static String setLastUrl(WebViewActivity activity, String lastUrl1) {
        activity.lastUrl = lastUrl1;
        return lastUrl1;
    }

    public static int setCurrentCount(WebViewActivity activity, int i) {
        activity.currentCount = i;
        return i;
    }

    /**
     * Appends the encoded request parameter block to the given text; see transform.
     */
    public static String signUrl(WebViewActivity activity, String s) {
        return activity.transform(s);
    }

    public static UnifiedBannerView getBannerView(WebViewActivity activity) {
        return activity.bannerView;
    }

    public static UnifiedBannerView setBannerView(WebViewActivity activity, UnifiedBannerView view) {
        activity.bannerView = view;
        return view;
    }

    public static Activity getBaseActivity(WebViewActivity activity) {
        return activity.mActivity;
    }

    public static AdView getBannerAdView(WebViewActivity activity) {
        return activity.bannerAdView;
    }

    public static SchemeVo getSchemeData(WebViewActivity activity) {
        return activity.schemeData;
    }

    public static boolean isAdShowing(WebViewActivity activity) {
        return activity.adShowing;
    }

    private BaiduRewardVideoHelper.Listener createRewardListener() {
        return new BaiduRewardVideoHelper.Listener() {
            @Override
            public void onRewardVerify(boolean rewardSuccess) {
                logMessage("百度广告 激励视频 onRewardVerify: " + rewardSuccess);

            }

            @Override
            public void onAdClick() {
                logMessage("百度广告 激励视频 onAdClick");
            }

            @Override
            public void onVideoDownloadSuccess() {
                logMessage("百度广告 激励视频 onVideoDownloadSuccess,isReady=" + getAdHelper(WebViewActivity.this).isReady());
                adLoaded = true;
            }

            @Override
            public void onVideoDownloadFailed() {
                logMessage("百度广告 激励视频 onVideoDownloadFailed");
            }

            @Override
            public void playCompletion() {
                logMessage("百度广告 激励视频 playCompletion");
            }

            @Override
            public void onSkip(float skipTime) {
                logMessage("百度广告 激励视频 onSkip: " + skipTime);
            }

            @Override
            public void onAdFailed(String errorMsg) {
                switchAdPlatform();
                logMessage("百度广告 激励视频 onAdFailed" + errorMsg);
                reportAdError("百度广告异常 msg=" + errorMsg);
            }

            @Override
            public void onAdClose(float playScale) {
                logMessage("百度广告 激励视频 onAdClose" + playScale);
                if (getWebViewVo(WebViewActivity.this) != null && getWebViewVo(WebViewActivity.this).value != null && !TextUtils.isEmpty(getWebViewVo(WebViewActivity.this).value.callback_name)) {
                    String callbackName = getWebViewVo(WebViewActivity.this).value.callback_name;
                    String result = "{\"isComplete\":\"" + 1 + "\"}";

                    if (!TextUtils.isEmpty(callbackName)) {
                        getAgentWeb(WebViewActivity.this).getJsAccessEntrace().quickCallJs(String.format("AppSdk.%1$s('%2$s','%3$s')", getWebViewVo(WebViewActivity.this).callback, callbackName, result));
                        logMessage("弹窗广告关闭:" + String.format("AppSdk.%1$s('%2$s','%3$s')", getWebViewVo(WebViewActivity.this).callback, callbackName, result));
                    }
                }
                reportAdOpen(false);
            }

            @Override
            public void onAdLoaded() {
                logMessage("百度广告 激励视频 onAdLoaded");
            }


            @Override
            public void onAdShow() {
                logMessage("百度广告 激励视频 onAdShow");
                // 广告展示后重置开关
                kvStore.encode("ad_start_limit_time", 0);
                kvStore.encode("ad_start_limit_time_tomorrow", false);
            }

        };
    }

    public static BaseDialog getLoadingDialog(WebViewActivity activity) {
        return activity.loadingDialog;
    }

    public static void triggerInterstitialLoad(WebViewActivity activity) {
        activity.loadInterstitial();
    }

    public static WebViewVo getCallbackVo(WebViewActivity activity) {
        return activity.callbackVo;
    }

    public static void invokeCallJsWithStatus(WebViewActivity activity, String s, String s1, String s2) {
        activity.callJsWithStatus(s, s1, s2);
    }

    public static MMKV getKvStore(WebViewActivity activity) {
        return activity.kvStore;
    }

    public static MMKV setKvStore(WebViewActivity activity, MMKV mmkv) {
        activity.kvStore = mmkv;
        return mmkv;
    }

    public static boolean setAdReady(WebViewActivity activity, boolean z) {
        activity.isAdReady = z;
        return z;
    }

    public static WebViewVo setCallbackVo(WebViewActivity activity, WebViewVo vo) {
        activity.callbackVo = vo;
        return vo;
    }

    public static void triggerRequestAuthCode(WebViewActivity activity, String s) {
        activity.requestAuthCode(s);
    }

    public static String setReloadUrl(WebViewActivity activity, String s) {
        activity.reloadUrl = s;
        return s;
    }

    public static void triggerBannerLoad(WebViewActivity activity) {
        activity.loadBannerAd();
    }

    public static String setShareText(WebViewActivity activity, String s) {
        activity.shareText = s;
        return s;
    }

    public static Activity getWindowActivity(WebViewActivity activity) {
        return activity.mActivity;
    }

    public static void triggerPickAndShowAd(WebViewActivity activity) {
        activity.pickAndShowAd();
    }

    /**
     * Runs the whole startAdFlow, including the loading dialog and the open report.
     */
    public static void triggerAdStateUpdate(WebViewActivity activity) {
        activity.startAdFlow();
    }

    public static ConfigsVo getConfigs(WebViewActivity activity) {
        return activity.configs;
    }

    public static int getAdCount(WebViewActivity activity) {
        return activity.adCount;
    }

    public static int getRequestCount(WebViewActivity activity) {
        return activity.requestCount;
    }

    public static void triggerQrScan(WebViewActivity activity) {
        activity.startQrScan();
    }

    public static int setRequestCount(WebViewActivity activity, int i) {
        activity.requestCount = i;
        return i;
    }

    public static void showToastFor(WebViewActivity activity, String s) {
        activity.showToast(s);
    }

    public static String setNewsId(WebViewActivity activity, String s) {
        activity.newsId = s;
        return s;
    }

    public static void sendSignToJsVia(WebViewActivity activity, String s) {
        activity.sendSignToJs(s);
    }

    public static int setProgressStep(WebViewActivity activity, int i) {
        activity.progressStep = i;
        return i;
    }

    public static String getShareText(WebViewActivity activity) {
        return activity.shareText;
    }

    public static WebParameterVo setAdverParameter(WebViewActivity activity, WebParameterVo vo) {
        activity.adverParameter = vo;
        return vo;
    }

    public static String getExtendLink(WebViewActivity activity) {
        return activity.extendLink;
    }

    public static String setExtendLink(WebViewActivity activity, String s) {
        activity.extendLink = s;
        return s;
    }

    public static WebParameterVo getAdverParameter(WebViewActivity activity) {
        return activity.adverParameter;
    }

    public static String setAdverSubtitle(WebViewActivity activity, String adverSubtitle1) {
        activity.adverSubtitle = adverSubtitle1;
        return adverSubtitle1;
    }

    public static boolean isVideoPlaying(WebViewActivity activity) {
        return activity.isVideoPlaying;
    }

    public static boolean setVideoPlaying(WebViewActivity activity, boolean z) {
        activity.isVideoPlaying = z;
        return z;
    }

    public static void startPaymentFor(WebViewActivity activity, String s, WebViewVo.ValueBean.PayDataDTO dto) {
        activity.startPayment(s, dto);
    }

    public static void triggerLoadingDialog(WebViewActivity activity) {
        activity.showLoadingDialog();
    }

    public static void showToastVia(WebViewActivity activity, String s) {
        activity.showToast(s);
    }

    public static Activity getCurrentActivity(WebViewActivity activity) {
        return activity.mActivity;
    }

    public static void triggerInterstitialShow(WebViewActivity activity) {
        activity.showInterstitialAd();
    }

    /**
     * Runs the four-argument loadBannerAd; width and height form the aspect ratio, not pixel
     * sizes.
     */
    public static void loadBannerView(WebViewActivity activity, ViewGroup group, String posId, int width, int height) {
        activity.loadBannerAd(group, posId, width, height);
    }

    public static FrameLayout.LayoutParams createFullWidthParams(WebViewActivity activity) {
        return activity.createFullWidthLayoutParams();
    }

    public static ShareDataVo getShareData(WebViewActivity activity) {
        return activity.shareData;
    }

    public static void showBannerFor(WebViewActivity activity, int platform, String bannerKey) {
        activity.showBanner(platform, bannerKey);
    }

    public static void triggerOuterAppScheme(WebViewActivity activity) {
        activity.requestOuterAppScheme();
    }

    public static TimerTask getTimeoutTask(WebViewActivity activity) {
        return activity.timeoutTask;
    }

    public static Timer getTimer2(WebViewActivity activity) {
        return activity.timer2;
    }

    public static AlertDialog getAdDialogTwo() {
        return adDialogTwo;
    }

    public static TimerTask setTimeoutTask(WebViewActivity activity, TimerTask timeoutTask1) {
        activity.timeoutTask = timeoutTask1;
        return timeoutTask1;
    }

    public static WebParameterVo getWebParameter(WebViewActivity activity) {
        return activity.webParameter;
    }

    public static void logMessageFor(WebViewActivity activity, String s) {
        activity.logMessage(s);
    }

    public static int setAdCount(WebViewActivity activity, int i) {
        activity.adCount = i;
        return i;
    }

    public static boolean setInterstitialRequesting(WebViewActivity activity, boolean interstitialRequesting1) {
        activity.interstitialRequesting = interstitialRequesting1;
        return interstitialRequesting1;
    }

    public static Timer setTimer2(WebViewActivity activity, Timer timer21) {
        activity.timer2 = timer21;
        return timer21;
    }

    public static void showKsInterstitialFor(WebViewActivity activity, KsVideoPlayConfig config) {
        activity.showKsInterstitial(config);
    }

    public static View getNoAdView(WebViewActivity activity) {
        return activity.noAdView;
    }

    public static WebViewVo setWebViewVo(WebViewActivity activity, WebViewVo vo) {
        activity.webViewVo = vo;
        return vo;
    }

    public static RewardVideoAD getRewardVideoAd(WebViewActivity activity) {
        return activity.rewardVideoAD;
    }

    public static boolean setAdLoaded(WebViewActivity activity, boolean adLoaded) {
        activity.adLoaded = adLoaded;
        return adLoaded;
    }

    public static String getAdPosId(WebViewActivity activity) {
        return activity.adPosId;
    }

    public static boolean setNeedReload(WebViewActivity activity, boolean needReload) {
        activity.needReload = needReload;
        return needReload;
    }

    public static void reportAdOpenFor(WebViewActivity activity, boolean z) {
        activity.reportAdOpen(z);
    }

    public static void displayToast(WebViewActivity activity, String s) {
        activity.showToast(s);
    }

    public static BasePresenter getPresenter(WebViewActivity activity) {
        return activity.presenter;
    }

    public static void postToast(WebViewActivity activity, String s) {
        activity.showToast(s);
    }

    public static void reportAdErrorFor(WebViewActivity activity, String s) {
        activity.reportAdError(s);
    }

    /**
     * Accessors the merged parts call under their own names; each reads or writes one field as the
     * ones above do.
     */
    public static List<String> getTags(WebViewActivity activity) {
        return activity.shareTargets;
    }

    public static boolean isAdEnabled(WebViewActivity activity) {
        return activity.adEnabled;
    }

    public static boolean setAdEnabled(WebViewActivity activity, boolean z) {
        activity.adEnabled = z;
        return z;
    }

    public static boolean setAdverShown(WebViewActivity activity, boolean z) {
        activity.adverShown = z;
        return z;
    }

    public static boolean setAdShowing(WebViewActivity activity, boolean z) {
        activity.adShowing = z;
        return z;
    }

    public static String getUserAgent(WebViewActivity activity) {
        return activity.webUserAgent;
    }

    /**
     * Stores the given user agent, replacing any earlier value; nothing is appended here.
     */
    public static String appendUserAgent(WebViewActivity activity, String userAgent) {
        activity.webUserAgent = userAgent;
        return userAgent;
    }

    /**
     * Runs transform, so the result is the agent followed by the encoded parameter block.
     */
    public static String buildUserAgent(WebViewActivity activity, String userAgent) {
        return activity.transform(userAgent);
    }

    /**
     * True when the url contains an entry of the user_agent_no_set array; such pages get the user
     * agent without the encoded block.
     */
    public static boolean checkScheme(WebViewActivity activity, String url) {
        return activity.isUserAgentNoSet(url);
    }

    public static int getProgress(WebViewActivity activity) {
        return activity.progress;
    }

    /**
     * Returns the value before the increment.
     */
    public static int incrementProgress(WebViewActivity activity) {
        return activity.progress++;
    }

    public static String getAdId(WebViewActivity activity) {
        return activity.adId;
    }

    public static String setAdId(WebViewActivity activity, String s) {
        activity.adId = s;
        return s;
    }

    /**
     * Reads loadState, the banner state field.
     */
    public static int getAdState(WebViewActivity activity) {
        return activity.loadState;
    }

    public static int setAdState(WebViewActivity activity, int i) {
        activity.loadState = i;
        return i;
    }

    /**
     * Returns the UnifiedInterstitialAD, not a banner view.
     */
    public static UnifiedInterstitialAD getAdView(WebViewActivity activity) {
        return activity.interstitialAd;
    }

    public static boolean isTuiGuangShown(WebViewActivity activity) {
        return activity.tuiGuangShown;
    }

    /**
     * Sets tuiGuangShown, the flag that showTuiGuang checks.
     */
    public static boolean setNewsBannerVisible(WebViewActivity activity, boolean z) {
        activity.tuiGuangShown = z;
        return z;
    }

    public static boolean setCollection(WebViewActivity activity, boolean z) {
        activity.isCollection = z;
        return z;
    }

    /**
     * Stores the read-to-earn length in seconds and the number of 20 ms progress ticks it takes.
     */
    public static int setTimeLen(WebViewActivity activity, int seconds) {
        activity.allMaxTime = seconds;
        // For 30 seconds this stores 30 * 1000 / 20 = 1500 ticks, the count startProgressTimer
        // runs to at one tick per 20 ms.
        activity.adverTotalSeconds = seconds * 1000 / 20;
        return seconds;
    }

    public static String getUserId(WebViewActivity activity) {
        return activity.userId;
    }

    public static String setUserId(WebViewActivity activity, String s) {
        activity.userId = s;
        return s;
    }

    /**
     * Only writes the formatted AppSdk call to the log through logMessage; the page itself is
     * called separately with quickCallJs.
     */
    public static void callJs(WebViewActivity activity, String callback, String callbackName, String json) {
        activity.logMessage(String.format("AppSdk.%1$s('%2$s','%3$s')", callback, callbackName, json));
    }

    private boolean isValid(String value) {
        return !TextUtils.isEmpty(value);
    }
    public AdView ad;
    public int saasId;

    public static KsRewardVideoAd setRewardVideoAd(WebViewActivity activity, KsRewardVideoAd rewardVideoAd) {
        activity.rewardVideoAd = rewardVideoAd;
        return rewardVideoAd;
    }

    public static AlertDialog getAdDialogThree() {
        return adDialogThree;
    }

    /**
     * Shows the current KsRewardVideoAd through showRewardVideoAd.
     */
    public static void invokeShowSecondAdDialog(WebViewActivity activity, KsVideoPlayConfig config) {
        activity.showRewardVideoAd(config);
    }

    public static void invokeShowToast(WebViewActivity activity, String message) {
        activity.showToast(message);
    }

    public static String invokeGetLabel(WebViewActivity activity, int code) {
        return activity.getActionText(code);
    }

    public static AlertDialog getAdDialog() {
        return adDialog;
    }

    public static BaiduRewardVideoHelper getAdHelper(WebViewActivity activity) {
        return activity.adHelper;
    }

    public static Activity getHostActivity(WebViewActivity activity) {
        return activity.mActivity;
    }

    public static boolean invokeIsValid(WebViewActivity activity, String value) {
        return activity.isValid(value);
    }

    /**
     * Base64.DEFAULT breaks its output into lines, which transform strips afterwards. Every Java
     * platform must support UTF-8, so the empty-string fallback is not reached in practice.
     */
    public static String encodeBase64(String text) {
        try {
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds an AdView for the given placement, sized from the screen's shorter side at the
     * width:height ratio, and adds it to adLayout; callers clear adLayout first. On failure the
     * fallback view replaces the slot's content and switchBannerPlatform tries the next configured
     * platform.
     */
    private void loadBannerAd(final ViewGroup adLayout, final String posId, int width, int height) {
        // Detaches the listener of the previous AdView before replacing it, so its callbacks stop
        // reaching this activity.
        if (ad != null) {
            ad.setListener(null);
            ad = null;
        }

        AppActivity.setActionBarColorTheme(ActionBarColorTheme.ACTION_BAR_BLUE_THEME);
        noAdView = getLayoutInflater().inflate(R.layout.no_ad_view, null);
        ad = new AdView(this, posId);
        ad.setListener(new AdViewListener() {
            @Override
            public void onAdClick(JSONObject info) {
                WebViewActivity.logMessageFor(WebViewActivity.this, "百度广告Banner 横幅广告 onAdClick ");
            }

            @Override
            public void onAdShow(JSONObject info) {
                WebViewActivity.logMessageFor(WebViewActivity.this, "百度广告Banner 横幅广告 onAdShow " + info.toString());
            }

            @Override
            public void onAdFailed(String reason) {
                WebViewActivity.logMessageFor(WebViewActivity.this, "百度广告Banner 横幅广告 onAdFailed " + reason);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                adLayout.removeAllViews();
                adLayout.addView(WebViewActivity.getNoAdView(WebViewActivity.this), params);
                WebViewActivity.this.switchBannerPlatform();
            }

            @Override
            public void onAdSwitch() {
                WebViewActivity.logMessageFor(WebViewActivity.this, "百度广告Banner 横幅广告 onAdSwitch");
            }

            @Override
            public void onAdReady(AdView adView) {
                WebViewActivity.logMessageFor(WebViewActivity.this, "百度广告Banner 横幅广告 onAdReady " + adView);
            }

            @Override
            public void onAdClose(JSONObject arg0) {
                WebViewActivity.logMessageFor(WebViewActivity.this, "百度广告Banner 横幅广告 onAdClose");
            }
        });

        // 以屏幕短边为宽，按 width:height 比例计算横幅高度
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        // With a 1080 x 2340 screen and the 20:3 ratio the callers pass, width is 1080 and height
        // 1080 * 3 / 20 = 162 px; taking the shorter side gives the same size in landscape.
        int screenWidthPx = Math.min(dm.widthPixels, dm.heightPixels);
        int realHeight = screenWidthPx * height / width;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidthPx, realHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adLayout.addView(ad, params);

    }

    /**
     * Flips the requested orientation between portrait and landscape based on the current
     * configuration. The chrome client calls it when a page enters and leaves a custom view, so a
     * full-screen video rotates the screen and leaving it rotates back.
     */
    private void toggleOrientation() {
        int screenOrientation = getResources().getConfiguration().orientation;
        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            //如果是竖屏  点击切换成横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Log.i("ToVmp","横屏");
        } else {
            //如果是横屏  点击切换成竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Log.i("ToVmp","竖屏");
        }

    }

    /**
     * Callbacks for the UnifiedInterstitialAD. Render success counts the show and shows the ad at
     * once; closing tells the page isComplete 1 through the callback names in webViewVo; the other
     * callbacks only log.
     */
    private UnifiedInterstitialADListener createInterstitialListener() {

        return new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                WebViewActivity.logMessageFor(WebViewActivity.this, "插屏广告 onADReceive");
            }

            @Override
            public void onVideoCached() {
                WebViewActivity.logMessageFor(WebViewActivity.this, "插屏广告 onVideoCached");
            }

            @Override
            public void onNoAD(AdError adError) {
                WebViewActivity.logMessageFor(WebViewActivity.this, "插屏广告 adError");
            }

            @Override
            public void onRenderSuccess() {
                WebViewActivity.logMessageFor(WebViewActivity.this, "插屏广告 onRenderSuccess");
                // Counts each rendered interstitial in this_ad_plaque and stamps the time of the
                // last one.
                WrapperApplication.getDefaultMmkv().encode("this_ad_plaque", WrapperApplication.getDefaultMmkv().decodeInt("this_ad_plaque") + 1);
                WrapperApplication.getDefaultMmkv().encode("this_ad_plaque_last_open_time", System.currentTimeMillis());
                WebViewActivity.logMessageFor(WebViewActivity.this, "onRenderSuccess");
                WebViewActivity.triggerInterstitialShow(WebViewActivity.this);
            }

            @Override
            public void onRenderFail() {
                WebViewActivity.logMessageFor(WebViewActivity.this, "插屏广告 onRenderFail");
            }

            @Override
            public void onADOpened() {
                WebViewActivity.logMessageFor(WebViewActivity.this, "插屏广告 onADOpened");
            }

            @Override
            public void onADClicked() {
                WebViewActivity.logMessageFor(WebViewActivity.this, "插屏广告 onADClicked");
            }

            @Override
            public void onADExposure() {
                WebViewActivity.logMessageFor(WebViewActivity.this, "插屏广告 onADExposure");
            }

            @Override
            public void onADClosed() {
                WebViewActivity.logMessageFor(WebViewActivity.this, "插屏广告 onADClosed");
                // Reads webViewVo.value without a null check, so this close path expects a bridge
                // message to have been parsed before the interstitial was loaded.
                if (!TextUtils.isEmpty(WebViewActivity.getWebViewVo(WebViewActivity.this).value.callback_name)) {
                    QuickCallJs quickCallJs = WebViewActivity.getAgentWeb(WebViewActivity.this).getJsAccessEntrace();
                    quickCallJs.quickCallJs(String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')", WebViewActivity.getWebViewVo(WebViewActivity.this).callback, WebViewActivity.getWebViewVo(WebViewActivity.this).value.callback_name, 1));
                }
                WebViewActivity.logMessageFor(WebViewActivity.this, "弹窗广告关闭:" + String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')", WebViewActivity.getWebViewVo(WebViewActivity.this).callback, WebViewActivity.getWebViewVo(WebViewActivity.this).value.callback_name, 1));
            }

            @Override
            public void onADLeftApplication() {
                WebViewActivity.logMessageFor(WebViewActivity.this, "插屏广告 onRenderSuccess");
            }
        };
    }

    /**
     * Requests an authorization code for the given platform without a progress dialog;
     * showContentView passes the AuthCodeVo to onAuthCodeReceived.
     */
    private void requestAuthCode(String platformNum) {
        presenter.setNeedDialog(false);
        presenter.postData("api/auth/get_auth_code.html", new WalletRequestParams().build(),
                new ResponseParser().put("platform_num", platformNum).build(), AuthCodeVo.class);
    }

    /**
     * Callbacks for the UnifiedBannerView. No ad on this platform moves on to
     * switchBannerPlatform; a close while loadState is 1 records the close time and, when a daily
     * limit is set, counts the close.
     */
    private UnifiedBannerADListener createBannerListener() {
        return new UnifiedBannerADListener() {
            @Override
            public void onADClicked() {
                WebViewActivity.logMessageFor(WebViewActivity.this, "Banner广告 onADClicked");
            }

            @Override
            public void onADClosed() {
                WebViewActivity.logMessageFor(WebViewActivity.this, "Banner广告 onADClosed");
                if (WebViewActivity.getAdState(WebViewActivity.this) == 1) {
                    WebViewActivity.getKvStore(WebViewActivity.this).encode("ad_app_news_next_time", System.currentTimeMillis());
                    // 有每日次数限制时累计关闭次数，否则清零
                    if (WebViewActivity.getAdCount(WebViewActivity.this) != 0) {
                        // With one_day_times 3 and two closes stored, this writes 3, and
                        // openNewsBannerAd then stops loading banners for the rest of that day.
                        int dailyTimes = WebViewActivity.getKvStore(WebViewActivity.this).decodeInt("ad_app_news_one_day_times") + 1;
                        WebViewActivity.getKvStore(WebViewActivity.this).encode("ad_app_news_one_day_times", dailyTimes);
                    } else {
                        WebViewActivity.getKvStore(WebViewActivity.this).encode("ad_app_news_one_day_times", 0);
                    }
                }
            }

            @Override
            public void onADExposure() {
                WebViewActivity.logMessageFor(WebViewActivity.this, "Banner广告 onADExposure");
            }

            @Override
            public void onADReceive() {
                WebViewActivity.logMessageFor(WebViewActivity.this, "Banner广告 onADReceive");
            }

            @Override
            public void onNoAD(AdError adError) {
                WebViewActivity.logMessageFor(WebViewActivity.this, "Banner广告 onNoAD");
                WebViewActivity.this.switchBannerPlatform();
            }

            @Override
            public void onADLeftApplication() {}
        };
    }

    /**
     * Replaces the interstitial: the previous one is closed and destroyed before a new one is
     * built for ad_app_index_key with the interstitial and media listeners.
     */
    private UnifiedInterstitialAD createInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.close();
            interstitialAd.destroy();
        }
        String adPlacementId = configs.ad_app_index_key;
        interstitialAd = new UnifiedInterstitialAD(this, adPlacementId, createInterstitialListener());
        interstitialAd.setMediaListener(createMediaListener());
        interstitialAd.setLoadAdParams(AdUtil.createLoadAdParams("interstitial"));
        return interstitialAd;
    }

    public static int setAdverTotalSeconds(WebViewActivity activity, int seconds) {
        activity.adverTotalSeconds = seconds;
        return seconds;
    }

    /**
     * The third argument becomes the "type" extra, which initView reads as pageType (2 when
     * absent); the bridge passes WEB_PAGE_TYPE 3 and the login handler passes 1.
     */
    public static Intent createIntent(Context context, WebParameterVo webParameterVo, int seconds) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("webParameterVo", webParameterVo);
        intent.putExtra("type", seconds);
        return intent;
    }

    /**
     * Signs the page-supplied text with SignUtils and answers the getRsaEncryptParam request as
     * {"sign":"..."} through callbackVo, which the bridge sets just before calling this.
     */
    private void sendSignToJs(String data) {
        String sign = SignUtils.sign(SignUtils.decodeKey(SignUtils.SIGN_KEY), data);
        QuickCallJs jsAccessEntrace = agentWeb.getJsAccessEntrace();
        WebViewVo vo = callbackVo;
        jsAccessEntrace.quickCallJs(String.format("AppSdk.%1$s('%2$s','{\"sign\":\"%3$s\"}')", vo.callback, vo.value.callback_name, sign));
    }

    /**
     * Media callbacks for the interstitial's video; every one of them only logs.
     */
    private UnifiedInterstitialMediaListener createMediaListener() {
        return new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoComplete() {
                WebViewActivity.logMessageFor(WebViewActivity.this, "插屏广告 视频 onVideoComplete");
            }

            @Override
            public void onVideoError(AdError adError) {
                WebViewActivity.logMessageFor(WebViewActivity.this, "插屏广告 视频 onVideoError");
            }

            @Override
            public void onVideoInit() {
                WebViewActivity.logMessageFor(WebViewActivity.this, "插屏广告 视频 onVideoInit");
            }

            @Override
            public void onVideoLoading() {
                WebViewActivity.logMessageFor(WebViewActivity.this, "插屏广告 视频 onVideoLoading");
            }

            @Override
            public void onVideoPageClose() {
                WebViewActivity.logMessageFor(WebViewActivity.this, "插屏广告 视频 onVideoPageClose");
            }

            @Override
            public void onVideoPageOpen() {
                WebViewActivity.logMessageFor(WebViewActivity.this, "插屏广告 视频 onVideoPageOpen");
            }

            @Override
            public void onVideoPause() {
                WebViewActivity.logMessageFor(WebViewActivity.this, "插屏广告 视频 onVideoPause");
            }

            @Override
            public void onVideoReady(long videoDuration) {
                WebViewActivity.logMessageFor(WebViewActivity.this, "插屏广告 视频 onVideoReady");
            }

            @Override
            public void onVideoStart() {
                WebViewActivity.logMessageFor(WebViewActivity.this, "插屏广告 视频 onVideoStart");
            }
        };
    }

    /**
     * Like createIntent, plus the isShowForwardAndBack extra that initView stores in fullScreen,
     * which enables the bottom navigation bar in onPageFinished.
     */
    public static Intent createIntentWithNavigation(Context context, WebParameterVo webParameterVo, int seconds, boolean isShowForward) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("webParameterVo", webParameterVo);
        intent.putExtra("type", seconds);
        intent.putExtra("isShowForwardAndBack", isShowForward);
        return intent;
    }

    /**
     * Opens the platform details screen. The platform number from the last bridge message wins
     * over the launch parameter; with neither, the details screen opens at once with platform_num
     * "-1", otherwise it opens when get_platform_base_info answers in showContentView.
     */
    private void requestPlatformInfo() {
        saasId = webParameter.saas_id;
        String platformNum;
        // 优先使用 H5 传来的平台编号
        if (webViewVo != null && webViewVo.value != null && !TextUtils.isEmpty(webViewVo.value.platform_num)) {
            platformNum = webViewVo.value.platform_num;
        } else {
            platformNum = webParameter.platform_num;
        }
        if (!TextUtils.isEmpty(platformNum)) {
            presenter.setNeedDialog(true);
            presenter.postData("api/message/get_platform_base_info.html", new WalletRequestParams().build(),
                    new ResponseParser().put("platform_num", platformNum)
                            .put("saas_id", saasId).build(), PlatformBaseVo.class);
        } else {
            PlatformBaseVo platformBaseVo = new PlatformBaseVo();
            platformBaseVo.platform_num = "-1";
            startActivityForResult(PlatformDetailsActivity.newIntent(mActivity, platformBaseVo, saasId), 2);
        }
    }

    /**
     * Fetches the list of app schemes. Its response is what builds the WebView in showContentView,
     * so each call, from loadData, the location callbacks or a denied permission, rebuilds the
     * page.
     */
    private void requestOuterAppScheme() {
        presenter.setNeedDialog(false);
        presenter.postData("api/v161.platform/get_outer_app_scheme.html", new WalletRequestParams().build(), null, SchemeVo.class);
    }

    /**
     * Full screen width at a 6.4:1 ratio; on a 1080 px wide screen the height is round(1080 / 6.4)
     * = 169.
     */
    private FrameLayout.LayoutParams createFullWidthLayoutParams() {
        Point p = new Point();
        getWindowManager().getDefaultDisplay().getSize(p);
        int screenWidth = p.x;
        return new FrameLayout.LayoutParams(screenWidth, Math.round(screenWidth / 6.4f));
    }


    /**
     * Callbacks for RewardVideoAD. The ad is shown as soon as it loads, a show clears the global
     * limit keys, a close tells the page isComplete 1 and clears adShowing, and an error stores a
     * limit for this placement before moving to the next platform.
     */
    private RewardVideoADListener createRewardVideoListener() {
        return new RewardVideoADListener() {
            @Override
            public void onADClick() {
                logMessageFor(WebViewActivity.this, "腾讯激励视频广告 onADClick");
            }

            @Override
            public void onADClose() {
                // The callback_name test appears twice in the condition; one non-empty name is
                // enough for the page to be told.
                logMessageFor(WebViewActivity.this, "腾讯激励视频广告被关闭 onADClose");
                //脚本回调
                if (getWebViewVo(WebViewActivity.this) != null && getWebViewVo(WebViewActivity.this).value != null && !TextUtils.isEmpty(getWebViewVo(WebViewActivity.this).value.callback_name) && !TextUtils.isEmpty(getWebViewVo(WebViewActivity.this).value.callback_name)) {
                    getAgentWeb(WebViewActivity.this).getJsAccessEntrace().quickCallJs(String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')", getWebViewVo(WebViewActivity.this).callback, getWebViewVo(WebViewActivity.this).value.callback_name, 1));
                    logMessageFor(WebViewActivity.this, "弹窗广告关闭:" + String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')", getWebViewVo(WebViewActivity.this).callback, getWebViewVo(WebViewActivity.this).value.callback_name, 1));
                }
                setAdShowing(WebViewActivity.this, false);
            }

            @Override
            public void onADExpose() {
                logMessageFor(WebViewActivity.this, "腾讯激励视频广告 onADExpose");
            }

            @Override
            public void onADLoad() {
                // Reads rewardVideoAD, so callers must assign the ad returned by loadRewardVideo
                // to that field before calling loadAD.
                getRewardVideoAd(WebViewActivity.this).showAD();
                logMessageFor(WebViewActivity.this, "腾讯激励视频广告 onADLoad");
            }

            @Override
            public void onADShow() {
                logMessageFor(WebViewActivity.this, "腾讯激励视频广告 onADShow");
                getKvStore(WebViewActivity.this).encode("ad_start_limit_time", 0);
                getKvStore(WebViewActivity.this).encode("ad_start_limit_time_tomorrow", false);
                setAdShowing(WebViewActivity.this, true);
            }

            @Override
            public void onError(AdError adError) {
                // Sorts the error into a limit. 5009, 5004 and 5013 set an hour-long limit; 5005,
                // 5018 and 5019, and a 6000 whose message contains one of the four listed numbers,
                // set a limit for the rest of the day; any other code only shows a toast and
                // leaves the global limit keys unchanged.
                int errorCode = adError.getErrorCode();
                // The message and code are stored so the later limit checks can include them in
                // reportAdError.
                getKvStore(WebViewActivity.this).encode("msg_code", "msg=" + adError.getErrorMsg() + "/code=" + adError.getErrorCode());
                if (errorCode == 5009 || errorCode == 5004 || errorCode == 5013) {
                    getKvStore(WebViewActivity.this).encode("ad_start_limit_time", System.currentTimeMillis());
                    getKvStore(WebViewActivity.this).encode("ad_start_limit_time_tomorrow", false);
                } else if (errorCode == 5005 || errorCode == 5018 || errorCode == 5019) {
                    getKvStore(WebViewActivity.this).encode("ad_start_limit_time", System.currentTimeMillis());
                    getKvStore(WebViewActivity.this).encode("ad_start_limit_time_tomorrow", true);
                } else if (errorCode == 6000) {
                    String errorMsg = adError.getErrorMsg();
                    if (!TextUtils.isEmpty(errorMsg) && (errorMsg.contains("109511") || errorMsg.contains("102006") || errorMsg.contains("109506") || errorMsg.contains("100135"))) {
                        getKvStore(WebViewActivity.this).encode("ad_start_limit_time", System.currentTimeMillis());
                        getKvStore(WebViewActivity.this).encode("ad_start_limit_time_tomorrow", true);
                    }
                } else {
                    showToastFor(WebViewActivity.this, getString(R.string.s_please_again_later));
                }
                // The per-placement limit list is JSON of RiskControlVo entries. It is updated
                // even for codes that set no global limit, using whatever tomorrow flag is already
                // stored.
                String ad_id = getKvStore(WebViewActivity.this).decodeString("this_Risk_control_ad", "");
                List<RiskControlVo> ad_id_arr;
                if (!TextUtils.isEmpty(ad_id)) {
                    ad_id_arr = JSON.parseArray(ad_id, RiskControlVo.class);
                    // 循环遍历 ad_id_arr 数组
                    for (int i = 0; i < ad_id_arr.size(); i++) {
                        // A placement already in the list leaves it unchanged and returns here, so
                        // this error neither moves to the next platform nor reaches the error
                        // report.
                        if (rewardVideoPosId.equals(ad_id_arr.get(i).ad_id)) {
                            return;
                        }
                    }
                    RiskControlVo riskControlVo = new RiskControlVo();
                    riskControlVo.ad_id = rewardVideoPosId;
                    riskControlVo.ad_start_limit_time = System.currentTimeMillis();
                    riskControlVo.ad_start_limit_time_tomorrow = getKvStore(WebViewActivity.this).decodeBool("ad_start_limit_time_tomorrow");
                    ad_id_arr.add(riskControlVo);
                } else {
                    ad_id_arr = new ArrayList<>();
                    RiskControlVo riskControlVo = new RiskControlVo();
                    riskControlVo.ad_id = rewardVideoPosId;
                    riskControlVo.ad_start_limit_time = System.currentTimeMillis();
                    riskControlVo.ad_start_limit_time_tomorrow = getKvStore(WebViewActivity.this).decodeBool("ad_start_limit_time_tomorrow");
                    ad_id_arr.add(riskControlVo);
                }
                // Written with Gson; pickAndShowAd reads it back with fastjson's parseArray.
                String ad_id_str = new Gson().toJson(ad_id_arr);
                getKvStore(WebViewActivity.this).encode("this_Risk_control_ad", ad_id_str);
                // Tries the next configured platform, then logs and uploads the error.
                switchAdPlatform();
                logMessageFor(WebViewActivity.this, "优量汇 onError msg=" + adError.getErrorMsg() + "/code=" + adError.getErrorCode());
                reportAdErrorFor(WebViewActivity.this, "优量汇 onError msg=" + adError.getErrorMsg() + "/code=" + adError.getErrorCode());
            }

            @Override
            public void onReward(Map<String, Object> map) {
                logMessageFor(WebViewActivity.this, "腾讯激励视频广告 onReward");
            }

            @Override
            public void onVideoCached() {
                logMessageFor(WebViewActivity.this, "腾讯激励视频广告 onVideoCached");
            }

            @Override
            public void onVideoComplete() {
                logMessageFor(WebViewActivity.this, "腾讯激励视频广告 onVideoComplete");
            }
        };
    }
    /**
     * Builds the block appended to user agents. Every WalletRequestParams parameter is joined as
     * key=value with "&", platform_num is added last, the whole text is Base64-encoded without
     * line breaks and returned as "<url> ___<encoded>___". The map must hold at least one entry,
     * because the buffer is only created inside the loop.
     */
    private String transform(String url) {
        StringBuffer stringBuffer = null;
        Map<String, String> map = new WalletRequestParams().getParams();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (stringBuffer == null) {
                stringBuffer = new StringBuffer();
                stringBuffer.append(entry.getKey());
                stringBuffer.append("=");
                stringBuffer.append(entry.getValue());
            } else {
                stringBuffer.append("&");
                stringBuffer.append(entry.getKey());
                stringBuffer.append("=");
                stringBuffer.append(entry.getValue());
            }
        }
        stringBuffer.append("&");
        stringBuffer.append("platform_num=");
        stringBuffer.append(webParameter.platform_num);
        Log.i("zhagent", "stringBuffer加密前 " + stringBuffer.toString());
        String encodeUrl = encodeBase64(stringBuffer.toString());
        Log.i("zhagent", "stringBuffer加密后 " + encodeUrl);
        // Removes the line breaks Base64.DEFAULT inserts, so the block stays on one line inside
        // the user agent header.
        encodeUrl=encodeUrl.replaceAll("\n", "");
        // For input "UA" and encoded text "abc" the result is "UA ___abc___".
        return String.format("%1$s ___%2$s___", url, encodeUrl);
    }
    /**
     * Asks the server for the video link of an app-served ad. On Android 11 and later it first
     * needs all-files access and, without it, only shows the settings dialog; the response goes to
     * downloadAndPlayVideo and a failure to the toast in onError.
     */
    private void getVideoIsShow(final String ad_id) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                Log.i("zhbsys", "没有MANAGE_EXTERNAL_STORAGE权限");
                showAllFilesDialog("请授权所有文件的管理权限,否则无法正观看广告!");
                return;
            } else {
                Log.i("zhbsys", "有MANAGE_EXTERNAL_STORAGE权限");
            }
        }
        // The loading dialog stays up until the download ends, the timeout guard fires or onResume
        // dismisses it.
        showLoadingDialog();
        presenter.postData("api/common/get_video_link_by_ad_id.html", new WalletRequestParams().build(), new ResponseParser().put("ad_id", ad_id).build(), VideoLink.class);
    }
    private void getUserInfo() {
        presenter.setNeedDialog(false);
        presenter.postData("api/user/get_user_info", new WalletRequestParams().build(), new ResponseParser().build(), UserInfoIdVo.class);
    }
    /**
     * True when the url contains any entry of the user_agent_no_set string array; a missing or
     * empty array gives false. Matching is by substring, so an entry also matches inside a path or
     * query.
     */
    private boolean isUserAgentNoSet(String userAgent) {
        String[] user_agent_no_set = ResourceUtils.getStringArray(R.array.user_agent_no_set);
        if (user_agent_no_set == null || user_agent_no_set.length == 0) {
            return false;
        }
        for (int i = 0; i < user_agent_no_set.length; i++) {
            if (userAgent.contains(user_agent_no_set[i])) {
                return true;
            }
        }
        return false;
    }
    /**
     * Fetches the red envelope state for newsId with a progress dialog; showContentView opens the
     * details screen for next_page "detail_info" and the red envelope dialog otherwise.
     */
    private void loadRedEnvelopeInfo() {
        presenter.setNeedDialog(true);
        presenter.postData("api/v180.news/get_adver_redpackage_info.html", new WalletRequestParams().build(), new ResponseParser().put("news_id", newsId).build(), ClickRedEnvelopesVo.class);
    }
    /**
     * The WebView's default user agent plus the app suffix, without the encoded block; it is used
     * unchanged for urls matched by isUserAgentNoSet.
     */
    public String webUserAgent;
    public ConfigsVo configsVo;
    /**
     * Index into the current adconfig_ext entry's id list; saved as this_show_reward_ad_position.
     */
    public int hitType;
    public BaseDialog progressDialog;
    public boolean isLocated = false;

    /**
     * Builds the AgentWeb view inside layout_container and loads currentUrl. The settings choose
     * the user agent, the chrome client reacts to titles and full-screen video, the WebView client
     * swaps user agents and routes payment and app-scheme links, and afterwards the bridge object
     * and long-press handler are attached.
     */
    private void initAgentWeb() {
        Map<String, String> header = new HashMap<>();
        header.put("referer", "https://develop.app.example");
        // 自定义H5信息发送到服务端
        Map<String, String> extras = new HashMap<>();
        // Sent as an extra header only for currentUrl; at longitude 116.4 and latitude 39.9 the
        // value is "116.4,39.9", and "0.0,0.0" when no location was obtained.
        extras.put("appgps", String.format("%1$s,%2$s", longitude, latitude));
        agentWeb = AgentWeb.with(this)//传入activity
                .setAgentWebParent(layout_container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setAgentWebWebSettings(new AgentWebSettingsImpl() {
                    @Override
                    public IAgentWebSettings toSetting(WebView webView) {
                        IAgentWebSettings iAgentWebSettings = super.toSetting(webView);
                        WebSettings webSettings = iAgentWebSettings.getWebSettings();
                        // HTML markup passed as currentUrl is shown at 250 percent text zoom; web
                        // pages keep the default.
                        if (!TextUtils.isEmpty(getCurrentUrl(WebViewActivity.this)) && !getCurrentUrl(WebViewActivity.this).startsWith("http")) {
                            webSettings.setTextZoom(250);
                        }
                        webSettings.setDatabaseEnabled(true);
                        webSettings.setGeolocationEnabled(true);
                        webSettings.setAllowFileAccess(true);
                        webSettings.setGeolocationDatabasePath(WebViewActivity.this.getApplicationContext().getDir("database",
                                Context.MODE_PRIVATE).getPath());
                        webSettings.setDomStorageEnabled(true);
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setBuiltInZoomControls(true);
                        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                        webSettings.setGeolocationEnabled(true);
                        // The suffix is appended with no separating space;
                        // shouldOverrideUrlLoading looks for its first word to tell whether the
                        // agent has already been set.
                        String UserAgent = webSettings.getUserAgentString() + "app-framework-model-2 isapp_super_cloud_app access_login not_navigation";
                        appendUserAgent(WebViewActivity.this, UserAgent);
                        // Pages whose url is on the no-set list keep the plain agent; every other
                        // page gets the agent followed by the encoded parameter block from
                        // transform.
                        String userAgent = checkScheme(WebViewActivity.this, getCurrentUrl(WebViewActivity.this)) ? getUserAgent(WebViewActivity.this) : buildUserAgent(WebViewActivity.this, UserAgent);
                        Log.i("zhagent", "最终 " + userAgent);
                        webSettings.setUserAgentString(userAgent);
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                        webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
                        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //自适应屏幕
                        webSettings.setDisplayZoomControls(false);
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setAllowFileAccess(true); // 设置允许访问文件数据
                        webSettings.setBuiltInZoomControls(true);
                        //增加支持缩放
                        webSettings.setSupportZoom(true);
                        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
                        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
                        // Picks a default zoom by screen density; densities not listed get MEDIUM.
                        int mDensity = mDisplayMetrics.densityDpi;
                        String s = "densityDpi = " + mDensity;
                        if (mDensity == 240) {
                            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                        } else if (mDensity == 160) {
                            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                        } else if (mDensity == 120) {
                            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
                        } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
                            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                        } else if (mDensity == DisplayMetrics.DENSITY_TV) {
                            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                        } else {
                            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                        }
                        // This last call wins over the SINGLE_COLUMN set above, so pages lay out
                        // with NARROW_COLUMNS.
                        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                        return iAgentWebSettings;
                    }
                }).setWebChromeClient(new    com.just.agentweb.WebChromeClient() {
            @Override
            public void onHideCustomView() {
                // Entering and leaving a custom view, such as full-screen video, each flip the
                // orientation through toggleOrientation.
                triggerLoad(WebViewActivity.this);
                super.onHideCustomView();
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title containing "http" is not shown in the title bar; the share title still
                // takes the raw value.
                if (!title.contains("http")) {
                    tvTitleCenter.setText(title);
                } else {
                    tvTitleCenter.setText("");
                }
                getShareData(WebViewActivity.this).title = title;
                getShareData(WebViewActivity.this).describe = "";
                // Clearing the tags means each new page must send setShare again for its share
                // buttons.
                getTags(WebViewActivity.this).clear();

            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                triggerLoad(WebViewActivity.this);
                super.onShowCustomView(view, callback);
            }
        }).setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                getShareData(WebViewActivity.this).url = url;
                getShareData(WebViewActivity.this).describe = "";
                Log.i("zhbpay", "加载完毕" + url);
                Log.i("webback", view.canGoBack() + " 尼玛 " + view.canGoForward());

                // Shows the bottom bar once back navigation is possible and marks the forward
                // control selected when forward navigation is possible, but only for full-screen
                // launches or page type 2.
                if (isFullScreen(WebViewActivity.this) || getPageType(WebViewActivity.this) == 2) {
                    if (view.canGoBack() && ll_wv_bottom.getVisibility() == View.GONE) {
                        ll_wv_bottom.setVisibility(View.VISIBLE);
                    }
                    WebViewActivity.this.ll_rlght.setSelected(view.canGoForward());
                }

                // Hides the loading overlay 600 ms after each finished load.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ic_loading.setVisibility(View.GONE);
                    }
                }, 600);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so a page with a certificate problem is
                // not shown.
                handler.cancel();
            }

            // Runs for each navigation the page starts. It first swaps the user agent when needed,
            // then destroys the banner and closes the interstitial, routes payment links, checks
            // web links against the scheme list, and hands any other scheme to an external app.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                String url = request.getUrl().toString();
                WebSettings mWebSettings = view.getSettings();
                String useAgent = mWebSettings.getUserAgentString();
                boolean checkScheme = checkScheme(WebViewActivity.this, url);
                if (checkScheme) {
                    // A url on the no-set list needs the plain agent; when the current agent
                    // differs it is reset and the url loaded again, and the method then carries on
                    // with the same url.
                    if (!useAgent.equals(getUserAgent(WebViewActivity.this))) {
                        mWebSettings.setUserAgentString(getUserAgent(WebViewActivity.this));
                        view.loadUrl(url);
                        Log.i("zhagent", "不包含 " + mWebSettings.getUserAgentString());

                    }
                } else {
                    // Pages that do not need the plain agent get the app suffix plus encoded block
                    // when it is missing and are reloaded with it; this suffix also contains
                    // app_share_select, which the one set in initAgentWeb does not.
                    if (!useAgent.contains("app-framework-model-2")) {
                        String UserAgentText = useAgent + "app-framework-model-2 isapp_super_cloud_app access_login app_share_select not_navigation";
                        String NewUserAgent = buildUserAgent(WebViewActivity.this, UserAgentText);
                        Log.i("zhagent", "最终 " + NewUserAgent);
                        mWebSettings.setUserAgentString(NewUserAgent);
                        view.loadUrl(url);
                    }

                }

                Log.i("zhburl", "" + url);

                // Any navigation destroys the current banner and closes the interstitial.
                if (getBannerView(WebViewActivity.this) != null) {
                    getBannerView(WebViewActivity.this).destroy();
                }
                if (getAdView(WebViewActivity.this) != null) {
                    getAdView(WebViewActivity.this).close();
                }

                // A url containing the pay scheme checked here is handed to the system as an
                // ACTION_VIEW intent, and the WebView does not load it.
                if (url.contains("weixin://wap/pay")) {//微信
                    Log.i("zhbpay", "微信支付拦截成功");
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                    return true;
                } else if (url.contains("mclient.alipay.com")) {
                    Log.i("zhbpay", "支付宝支付");

                    // PayTask.payInterceptorWithUrl decides whether this payment page is handled
                    // by the payment SDK; both outcomes of its callback post their WebView work
                    // through runOnUiThread.
                    PayTask task = new PayTask(WebViewActivity.getHostActivity(WebViewActivity.this));
                    boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                        @Override
                        public void onPayResult(final H5PayResultModel result) {
                            Log.i("zhbalipay", result.getResultCode());
                            String resCode = result.getResultCode();
                            final String url = result.getReturnUrl();
                            // A non-empty return url together with result code "9000" loads that
                            // url; any other result goes back one page.
                            if (!TextUtils.isEmpty(url) && resCode.equals("9000")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.i("zhbpay", "支付宝支付结果");
                                        view.loadUrl(url);
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.goBack();
                                    }
                                });

                            }


                        }
                    });
                    // When the task does not take the url, the WebView loads it normally.
                    if (!isIntercepted) {
                        return super.shouldOverrideUrlLoading(view, request);
                    }
                    Log.i("zhbpay", "拦截成功");
                    return true;
                } else {
                    Log.i("zhbpay", "没有支付 正常URl");
                }

                if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
                    boolean status = false;
                    // status turns true at the first android_scheme contained in the url and stays
                    // true. With schemes ["abc", "xyz"] and a url containing "xyz", the loop ends
                    // with status true.
                    for (int i = 0; i < getSchemeData(WebViewActivity.this).data.size(); i++) {
                        if (!status) {
                            if (url.contains(getSchemeData(WebViewActivity.this).data.get(i).android_scheme)) {
                                status = true;
                            } else {
                                status = false;
                            }
                        }
                    }

                    // With the gate open, the first tap on a web link matching a scheme is
                    // swallowed and the gate closes; the next tap on it loads normally, and a
                    // later non-web link reopens the gate.
                    if (status && isAdEnabled(WebViewActivity.this)) {

                        setAdEnabled(WebViewActivity.this, false);
                        return true;
                    }

                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    // Records the new url as the share url before letting the WebView load it.
                    getShareData(WebViewActivity.this).url = url;
                    getShareData(WebViewActivity.this).describe = "";
                    return super.shouldOverrideUrlLoading(view, request);
                }

                // Anything that is not http, https or file is treated as an app link: the gate
                // reopens and the url goes to an external activity in a new task.
                setAdEnabled(WebViewActivity.this, true);
                // 跳转到APP中
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                String str = "";
                // With no activity to handle the intent, the toast names the app from the first
                // matching scheme entry, or leaves the name empty when none matches; the link is
                // consumed either way.
                List<ResolveInfo> resolveInfoes = getPackageManager().queryIntentActivities(intent, 0);
                for (int i = 0; i < getSchemeData(WebViewActivity.this).data.size(); i++) {
                    if (url.contains(getSchemeData(WebViewActivity.this).data.get(i).android_scheme)) {
                        str = getSchemeData(WebViewActivity.this).data.get(i).app_name;
                        break;
                    }
                }
                if (resolveInfoes.isEmpty()) {
                    showToastFor(WebViewActivity.this, "请先安装" + str + "APP");
                } else {
                    startActivity(intent);
                }
                return true;

            }

        })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .additionalHttpHeader(currentUrl, extras).createAgentWeb()//
                .go(currentUrl);


        // HTML markup in currentUrl is loaded as a document against ApiEndpoints.baseUrl, after
        // go() has already been given the same text.
        if (!TextUtils.isEmpty(currentUrl) && !currentUrl.startsWith("http")) {
            agentWeb.getUrlLoader().loadDataWithBaseURL(ApiEndpoints.baseUrl, currentUrl, "text/html;", "charset=UTF-8", null);
        }
        // Exposes AgentHolder to page scripts under this name; its test method is the entry for
        // every page event.
        agentWeb.getJsInterfaceHolder().addJavaObject("valrabex_app", new AgentHolder(this, agentWeb));
        // Long-pressing an image stores its address and asks for storage permission under
        // REQUEST_CODE_FOR_STORAGE, whose grant opens the save dialog with pendingUrl. Returning
        // true consumes the long press except on text fields, which keep their own menu.
        agentWeb.getWebCreator().getWebView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                WebView webView = (WebView) view;
                WebView.HitTestResult result = webView.getHitTestResult();
                Log.i("webimg", "type=" + result.getType() + " extra=" + result.getExtra());
                if (null == result)
                    return false;
                int type = result.getType();
                switch (type) {
                    case WebView.HitTestResult.UNKNOWN_TYPE:
                        break;
                    case WebView.HitTestResult.IMAGE_TYPE: // 处理长按事件需要的操作
                        Log.i("webimg", result.getExtra());
                        setShareText(WebViewActivity.this, result.getExtra());
                        PermissionHelper.requestPermissions(getPackageManager(), REQUEST_CODE_FOR_STORAGE, WebViewActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        break;
                    case WebView.HitTestResult.SRC_ANCHOR_TYPE: // 超链接
                        break;
                    case WebView.HitTestResult.EDIT_TEXT_TYPE:
                        return false;
                    default:
                        break;
                }
                return true;
            }
        });
        // Removes interfaces that older system WebViews register under these names, leaving the
        // bridge object added above as the page's way into the app.
        agentWeb.getWebCreator().getWebView().removeJavascriptInterface("searchBoxJavaBridge_");
        agentWeb.getWebCreator().getWebView().removeJavascriptInterface("accessibility");
        agentWeb.getWebCreator().getWebView().removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * 腾讯地图-SDK-定位-初始化
     */
    private void initLocation() {
        // Needs tencentMap, which loadData only looks up when the page asks for GPS. Setting this
        // activity as the map's location source makes the map call activate, which starts the
        // updates.
        locationManager = TencentLocationManager.getInstance(mActivity);
        // 设置坐标系类型
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
        // 创建定位请求
        locationRequest = TencentLocationRequest.create();
        locationRequest.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI);
        // 设置使用GPS，在GPS可用时会触发GPS请求。
        locationRequest.setAllowGPS(true);
        // 设置定位周期（位置监听器回调周期）为3s
        locationRequest.setInterval(3000);
        tencentMap.setLocationSource(this);
        tencentMap.setMyLocationEnabled(true);
    }

    /**
     * True when called on the main looper's thread.
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Downloads the ad video to the cache directory, then plays it in VideoViewActivityV3 with
     * request code 53; a RESULT_COMPLETED from the player tells the page isComplete 1 in
     * onActivityResult.
     */
    private void downloadAndPlayVideo(final VideoLink adLink) {
        CacheDirectory.getInstance().download(adLink.ad_link, new CacheDirectory.DownloadCallback() {
            @Override
            public void onDownloadFailed() {
                // The failure toast is posted to the UI thread, while the loading dialog is
                // dismissed directly in the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToastFor(WebViewActivity.this, getString(R.string.s_advertising_exception));
                    }
                });

                if (getLoadingDialog(WebViewActivity.this) != null && getLoadingDialog(WebViewActivity.this).isShowing()) {
                    getLoadingDialog(WebViewActivity.this).dismiss();
                }

            }

            @Override
            public void onDownloadSuccess(String path) {
                startActivityForResult(VideoViewActivityV3.buildIntent(getHostActivity(WebViewActivity.this), path, adLink, getWebParameter(WebViewActivity.this)), 53);
                if (getLoadingDialog(WebViewActivity.this) != null && getLoadingDialog(WebViewActivity.this).isShowing()) {
                    getLoadingDialog(WebViewActivity.this).dismiss();
                }
            }

            @Override
            public void onDownloading(int progress) {
                Log.i("zhbvideo", "进度=" + progress);
            }
        });
    }


    /**
     * Reports an ad start (isClick true) or finish to the log service. The tag is the user's
     * phone, then "open" or "callback", then lastAdTime, so a start and its finish share the same
     * time part; without user info the tag is empty.
     */
    private void reportAdOpen(boolean isClick) {
        String tag = "";
        if (WrapperApplication.getUserInfoVo() != null) {
            tag = String.format("%1$s%2$s%3$s", WrapperApplication.getUserInfoVo().phone, isClick ? "open" : "callback", lastAdTime);
        }
        logMessage("tag=" + tag);
        presenter.postData("https://log.app.example/api/message/ad_open.html", new WalletRequestParams().build(),
                new ResponseParser().put("tag", tag).build(), BaseVo.class);
    }

    /**
     * Logs and uploads an ad error with tag "jili_ad" and the app name, without a progress dialog.
     */
    private void reportAdError(String msg) {
        logMessage("广告接口异常，请稍后再试");
        //广告异常时上传错误信息到服务器
        presenter.setNeedDialog(false);
        presenter.postData("https://log.app.example/api/message/post_errmsg.html", new WalletRequestParams().build(),
                new ResponseParser()
                        .put("content", msg)
                        .put("tag", "jili_ad")
                        .put("app_name", getString(R.string.app_name))
                        .build(), BaseVo.class);
    }
    public static AlertDialog rewardDialog;
    public static AlertDialog promptDialog;

    /**
     * Loads an interstitial through InterstitialAdHelper for ad_app_index_key, first switching the
     * window to full screen when the interstitial_full setting is on. The listener only logs,
     * except that a downloaded video is prepared and a load logs the ecpm.
     */
    private void initBaiduInterstitial() {

        //百度广告全屏
        if (core.app.common.settings.AppSettings.getInstance().getBoolean("interstitial_full", false)) {
            // 去掉标题栏、保持屏幕常亮并全屏
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 隐藏底部虚拟按键
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }

        InterstitialAdListener interstitialAdListener3 = new InterstitialAdListener() {
            @Override
            public void onADExposed() {
                logMessageFor(WebViewActivity.this, "百度插屏 onADExposed");
            }

            @Override
            public void onVideoDownloadFailed() {
                logMessageFor(WebViewActivity.this, "百度插屏 onVideoDownloadFailed");
            }

            @Override
            public void onADExposureFailed() {
                logMessageFor(WebViewActivity.this, "百度插屏 onADExposureFailed");
            }

            @Override
            public void onAdClick() {
                logMessageFor(WebViewActivity.this, "百度插屏 onAdClick");

            }

            @Override
            public void onAdClose() {
                logMessageFor(WebViewActivity.this, "百度插屏 onAdClose");

            }

            @Override
            public void onLpClosed() {
                logMessageFor(WebViewActivity.this, "百度插屏 onLpClosed");

            }

            @Override
            public void onVideoDownloadSuccess() {
                logMessageFor(WebViewActivity.this, "百度插屏 onVideoDownloadSuccess");

                interstitialAd3.prepareVideo();

            }

            @Override
            public void onNoAd(int arg0, String arg1) {
                logMessageFor(WebViewActivity.this, "百度插屏 onNoAd reason:" + arg1 + "errorCode:" + arg0);

            }

            @Override
            public void onLoadFail(int arg0, String arg1) {
                logMessageFor(WebViewActivity.this, "百度插屏 onLoadFail reason:" + arg1 + "errorCode:" + arg0 + "广告位" + getConfigs(WebViewActivity.this).ad_app_index_key);

            }

            @Override
            public void onADLoaded() {
                logMessageFor(WebViewActivity.this, "百度插屏 onADLoaded");

                if (interstitialAd3 != null) {
                    logMessageFor(WebViewActivity.this, "百度插屏 " + "ecpm=" + interstitialAd3.getEcpm());

                }

            }

        };

        // A new helper is created on every call and loading starts immediately.
        interstitialAd3 = new InterstitialAdHelper(mActivity, configs.ad_app_index_key);
        interstitialAd3.setListener(interstitialAdListener3);
        interstitialAd3.load();

    }

    /**
     * Shows the shared loading dialog, creating it on first use. Back and outside taps do not
     * close it; the timeout guard, the download callbacks and onResume dismiss it.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new BaseDialog(mActivity) {
                @Override
                public void help(BaseViewHolder holder) {
                    holder.getView(R.id.loading_view).setBackground(new RoundBackground(Color.parseColor("#FFFFFF")).setCorners(ResourceUtils.dp2px(5), ResourceUtils.dp2px(5)));
                }

                @Override
                public void setDialogParams(Dialog dialog) {
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    setDialogParams(dialog, -2, -2, Gravity.CENTER);
                }

                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_loading_v2;
                }
            };
        }
        // Calling again while it is showing does nothing.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public static boolean isFullScreen(WebViewActivity webViewActivity) {
        return webViewActivity.fullScreen;
    }

    // 把网络层保存的接口域名 cookie 同步给 WebView
    private void syncCookies() {
        // Copies the network client's cookies for ApiEndpoints.baseUrl into the WebView. Session
        // cookies already in the WebView are removed first, and an exception leaves the WebView's
        // cookies as they are at that point.
        try {
            List<Cookie> cookies = core.http.client.HttpClient.getInstance().getCookieManager().getCookieStore()
                    .loadCookies(HttpUrl.parse(ApiEndpoints.baseUrl));
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            for (Cookie cookie : cookies) {
                AgentWebConfig.syncCookie(ApiEndpoints.baseUrl, String.format("%s=%s", cookie.name(), cookie.value()));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hands an auth code to the page. With show_confirm 0 it answers at once; otherwise it waits
     * 500 ms and asks the user in a dialog, unless the activity is finishing.
     */
    private void onAuthCodeReceived(AuthCodeVo authCodeVo) {
        if (authCodeVo.show_confirm == 0) {
            String json = new Gson().toJson(authCodeVo);
            QuickCallJs jsAccessEntrace = agentWeb.getJsAccessEntrace();
            Object[] args = new Object[3];
            WebViewVo data = webViewVo;
            args[0] = jsString(data.callback);
            args[1] = jsString(data.value.callback_name);
            args[2] = jsString(json);
            // jsString quotes each part, so the call reads AppSdk["cb"]("name","<json>"); bracket
            // access works for any callback name the page sends.
            jsAccessEntrace.quickCallJs(String.format("AppSdk[%1$s](%2$s,%3$s)", args));
        } else if (!isFinishing()) {
            // 需要用户确认时延迟弹出授权框
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i("zhbxc", isMainThread() + "1");
                    showAuthCode(WebViewActivity.this, authCodeVo);
                }
            }, 500L);
        }
    }

    /**
     * Toggles the news favourite; when the server answers, showContentView flips
     * value.is_collection, shows a toast and posts GeneralEvent(1).
     */
    private void favoriteNews() {
        presenter.setNeedDialog(true);
        ((CommonPresenter) presenter).postData("api/news/news_favorite.html",
                new WalletRequestParams().build(),
                new ResponseParser().put("news_id", webParameter.id)
                        .build(), BaseVo.class);
    }


    /**
     * Uses the cached location, skipping the permission request, and then fetches the scheme list
     * that builds the page.
     */
    private void initLocationInfo() {
        latitude = LocationCache.getLatitude();
        longitude = LocationCache.getLongitude();
        requestOuterAppScheme();
    }


    /**
     * Asks the user to share their profile with the platform. Cancel goes back one page, or leaves
     * the screen when there is none; allow sends the auth code the same way onAuthCodeReceived
     * does.
     */
    private void showAuthCodeDialog(AuthCodeVo authCodeVo) {
        new BaseDialog(mActivity) {

            @Override
            public void help(BaseViewHolder holder) {
                ImageView viewById2 = (ImageView) holder.getView(R.id.iv_auth_image);
                ImageLoader.loadImage(getHostActivity(WebViewActivity.this), viewById2, authCodeVo.platform_picture);
                holder.setText(R.id.tv_auth_name, authCodeVo.platform_name);
                holder.setText(R.id.tv_user_id, String.format(WebViewActivity.this.getString(R.string.s_personal_information_), WebViewActivity.this.getString(R.string.app_name)));
                MemberVo memberVo = WrapperApplication.getMemberVo();
                if (memberVo != null) {
                    SelectableRoundedImageView userHead = (SelectableRoundedImageView) holder.getView(R.id.iv_auth_head);
                    ImageLoader.loadImage(getHostActivity(WebViewActivity.this), userHead, memberVo.header_image);
                    ViewUtils.setRadius(userHead, 4);
                    holder.setText(R.id.tv_user_name, memberVo.nick_name);
                }
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_auth_cancel:
                                if (getAgentWeb(WebViewActivity.this).getWebCreator().getWebView().canGoBack()) {
                                    getAgentWeb(WebViewActivity.this).getWebCreator().getWebView().goBack();
                                } else {
                                    WebViewActivity.this.onBackPressedSupport();
                                }
                                dismiss();
                                break;
                            case R.id.tv_auth_allow:
                                String json = new Gson().toJson(authCodeVo);
                                // This line only logs; the next statement makes the call.
                                callJs(WebViewActivity.this, getWebViewVo(WebViewActivity.this).callback, getWebViewVo(WebViewActivity.this).value.callback_name, json);
                                getAgentWeb(WebViewActivity.this).getJsAccessEntrace()
                                        .quickCallJs(String.format("AppSdk[%1$s](%2$s,%3$s)",
                                                jsString(getWebViewVo(WebViewActivity.this).callback),
                                                jsString(getWebViewVo(WebViewActivity.this).value.callback_name),
                                                jsString(json)));
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_auth_cancel, R.id.tv_auth_allow);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, -1, -2, Gravity.BOTTOM);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_auth_code;
            }
        }.show();
    }


    /**
     * Calls AppSdk[callback](name,{status:...}). The first two are quoted with jsString and status
     * is inserted as written, so result code 0 gives {status:0}.
     */
    private void callJsWithStatus(String callbackName, String villageId, String status) {
        if (agentWeb != null && agentWeb.getJsAccessEntrace() != null) {
            agentWeb.getJsAccessEntrace().quickCallJs(String.format("AppSdk[%1$s](%2$s,{status:%3$s})", jsString(callbackName), jsString(villageId), status));
        }
    }

    // 将文本转为 JavaScript 字符串字面量
    private static String jsString(String value) {
        // Gson writes a Java string as a double-quoted JSON literal with quotes, backslashes and
        // control characters escaped, and null as null, both of which JavaScript accepts.
        return new Gson().toJson(value);
    }


    /**
     * 加载激励视频
     */
    private void loadRewardAd(String posId) {
        // A new helper is built on every call with its listener; whether it renders on a surface
        // comes from the reward_use_surface setting.
        adHelper = new BaiduRewardVideoHelper(mActivity, posId, createRewardListener(), core.app.common.settings.AppSettings.getInstance().getBoolean("reward_use_surface", false));
        // Download confirmation policy from the settings, 3 when unset.
        int CONFIRM_POLICY = core.app.common.settings.AppSettings.getInstance().getInt("reward_download_confirm_policy", 3);
        adHelper.setDownloadConfirmPolicy(CONFIRM_POLICY);
        // 设置服务器端激励验证参数
        adHelper.setUserId("user123456");
        adHelper.setExtraInfo("aa?=bb&cc?=dd");
        // Loading and showing both start in this call: show runs right after load, with the dialog
        // and countdown options from the settings applied in between.
        adHelper.load();

        if (adHelper != null) {
            boolean showDialog = core.app.common.settings.AppSettings.getInstance().getBoolean("reward_show_dialog", false);
            // 是否展示二次弹窗
            adHelper.setShowDialog(showDialog);
            boolean showCountDown = core.app.common.settings.AppSettings.getInstance().getBoolean("reward_show_countdown", false);
            // 是否自定义倒计时关闭按钮
            adHelper.setCustomCountdown(showCountDown);
            adHelper.show();
        } else {
            showToast("请成功加载后在进行广告展示");
        }
    }

    // 有白名单配置的横幅时直接展示，否则按后台配置的广告平台加载横幅
    private void loadBannerAd() {
        // The first branch needs retryCount and a stored banner position and key; otherwise the
        // configured platform is used on the UI thread.
        if (retryCount != 0 && bannerAdPosition != -1 && !TextUtils.isEmpty(bannerAdKey)) {
            showBanner(retryCount, bannerAdKey);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerContainer_web.setVisibility(View.VISIBLE);
                    bannerContainer_web.removeAllViews();
                    String adKey = getConfigs(WebViewActivity.this).ad_app_qb_key;
                    int platform = getConfigs(WebViewActivity.this).out_ad_platform;
                    // Platform 1 builds a fresh UnifiedBannerView: the field is cleared first so
                    // loadBanner creates a new one.
                    if (platform == 1) {
                        setBannerView(WebViewActivity.this, null);
                        if (getBannerView(WebViewActivity.this) == null) {
                            setBannerView(WebViewActivity.this, loadBanner(adKey));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    bannerContainer_web.addView(getBannerView(WebViewActivity.this), createFullWidthParams(WebViewActivity.this));
                                }
                            });
                        }
                        getBannerView(WebViewActivity.this).loadAD();
                    } else if (platform == 3) {
                        // Platform 3 has no banner here; the first adconfig_ext entry on another
                        // platform is shown instead.
                        if (getConfigs(WebViewActivity.this) != null && getConfigs(WebViewActivity.this).adconfig_ext != null) {
                            for (int i = 0; i < getConfigs(WebViewActivity.this).adconfig_ext.size(); i++) {
                                ConfigsVo.AdconfigExtDTO adconfigExtDTO = getConfigs(WebViewActivity.this).adconfig_ext.get(i);
                                if (adconfigExtDTO.out_ad_platform != getConfigs(WebViewActivity.this).out_ad_platform) {
                                    showBannerFor(WebViewActivity.this, adconfigExtDTO.out_ad_platform, adconfigExtDTO.ad_app_qb_key);
                                    return;
                                }
                            }
                        }
                    } else if (platform == 4) {
                        // Platform 4 uses the AdView at a 20:3 ratio; other platform values leave
                        // the slot empty but visible.
                        loadBannerView(WebViewActivity.this, bannerContainer_web, adKey, 20, 3);
                    }
                }
            });
        }
    }

    /**
     * Shows the red envelope state. hb_type 0 uses the green images and unit, any other value the
     * yellow ones; next_page chooses between an open button, an expired view and the opened
     * amount, and unknown values keep the layout's defaults.
     */
    private void showRedEnvelopeDialog(ClickRedEnvelopesVo redEnvelopesVo) {
        new BaseDialog(mActivity) {
            @Override
            public void help(BaseViewHolder holder) {
                ImageLoader.loadImage(getOwnerActivity(WebViewActivity.this), (ImageView) holder.getView(R.id.con_red_envelope), redEnvelopesVo.header_image);
                SelectableRoundedImageView iwContent = (SelectableRoundedImageView) holder.getView(R.id.iv_con_bg);
                holder.setText(R.id.tv_con_red_user, redEnvelopesVo.nick_name);
                holder.setText(R.id.tv_con_red_type, redEnvelopesVo.brief);
                ((ImageView) holder.getView(R.id.iv_con_close)).setImageResource(redEnvelopesVo.hb_type == 0 ? R.mipmap.clos_green : R.mipmap.clos_yellow);
                if (redEnvelopesVo.hb_type == 0) {
                    holder.setVisible(R.id.iv_con_danwei, true);
                    holder.setVisible(R.id.iv_danwei_yuan, false);
                } else {
                    holder.setVisible(R.id.iv_con_danwei, false);
                    holder.setVisible(R.id.iv_danwei_yuan, true);
                }
                switch (redEnvelopesVo.next_page) {
                    case "open_hb":
                        iwContent.setImageResource(redEnvelopesVo.hb_type == 0 ? R.mipmap.open_q : R.mipmap.open_red);
                        holder.setVisible(R.id.tv_con_open_red, true);
                        holder.setVisible(R.id.tv_con_red_des, true);
                        break;
                    case "no_hb":
                        iwContent.setImageResource(redEnvelopesVo.hb_type == 0 ? R.mipmap.green1 : R.mipmap.guoqi);
                        holder.setVisible(R.id.tv_con_red_des, true);
                        break;
                    case "already_open":
                        iwContent.setImageResource(redEnvelopesVo.hb_type == 0 ? R.mipmap.green1 : R.mipmap.guoqi);
                        holder.setVisible(R.id.ll_con_openg_red, true);
                        holder.setText(R.id.tv_con_re_amount, redEnvelopesVo.money);
                        break;
                }
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_con_open_red://点击开启红包
                                // Opening calls open_adver_redpackage; its answer fetches the
                                // state again, which then shows the result.
                                openAdverRedPackage(WebViewActivity.this);
                                dismiss();
                                break;
                            case R.id.ll_con_collection_details:
                                dismiss();
                                break;
                            case R.id.iv_con_close://关闭
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_con_open_red, R.id.ll_con_collection_details, R.id.iv_con_close);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, ThemeHelper.dpToPx(610), -2, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_open_consulting_red_envelope;
            }
        }.show();
    }
    /**
     * Save-image sheet built once by showLoadingDialog2 and reused on later calls.
     */
    public BaseDialog dataHolder;

    /**
     * Shows a banner for a given platform and key. Platform 1 builds a new UnifiedBannerView,
     * platform 4 the AdView at 20:3, and any other platform leaves the slot empty.
     */
    private void showBanner(int platform, String bannerKey) {
        int out_ad_platform = platform;
        bannerContainer_web.removeAllViews();
        switch (out_ad_platform) {
            case 1:
                String bannerId = bannerKey;
                // Clearing the field first makes loadBanner build a new view for this key instead
                // of reusing the old one.
                bannerView = null;
                if (bannerView == null) {
                    bannerView = loadBanner(bannerId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bannerContainer_web.addView(getBannerView(WebViewActivity.this), createFullWidthParams(WebViewActivity.this));
                        }
                    });
                }
                bannerView.loadAD();
                break;
            case 4:
                loadBannerAd(bannerContainer_web, bannerKey, 20, 3);
                break;
            default:
                break;
        }


    }

    /**
     * Shows the loaded KsInterstitialAd with the given config, or only logs when none is loaded;
     * its listener only logs.
     */
    private void showKsInterstitial(KsVideoPlayConfig videoPlayConfig) {
        if (interstitialAd2 != null) {
            interstitialAd2.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    logMessageFor(WebViewActivity.this, "快手插屏广告点击");
                }

                @Override
                public void onAdClosed() {
                    logMessageFor(WebViewActivity.this, "快手用户点击插屏关闭按钮");
                }

                @Override
                public void onAdShow() {
                    logMessageFor(WebViewActivity.this, "快手插屏广告曝光");
                }

                @Override
                public void onPageDismiss() {
                    logMessageFor(WebViewActivity.this, "快手插屏广告关闭");
                }

                @Override
                public void onSkippedAd() {
                    logMessageFor(WebViewActivity.this, "快手插屏广告播放跳过");
                }

                @Override
                public void onVideoPlayEnd() {
                    logMessageFor(WebViewActivity.this, "快手插屏广告播放完成");
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    logMessageFor(WebViewActivity.this, "插屏广告播放出错");
                }

                @Override
                public void onVideoPlayStart() {
                    logMessageFor(WebViewActivity.this, "快手插屏广告播放开始");
                }
            });
            interstitialAd2.showInterstitialAd(this, videoPlayConfig);
        } else {
            logMessage("暂无可用插屏广告，请等待缓存加载或者重新刷新");
        }
    }

    /**
     * Bottom sheet that saves the image at shareText; saving runs on a new thread and the sheet
     * closes at once.
     */
    private void showLoadingDialog2() {
        if (dataHolder == null) {
            dataHolder = new BaseDialog(mActivity) {

                @Override
                public void help(BaseViewHolder holder) {
                    holder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_cancel:
                                    dismiss();
                                    break;
                                case R.id.tv_save_img:
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            if (getShareText(WebViewActivity.this).startsWith("http")) {
                                                //链接
                                                ImageUtils.saveImage(ImageUtils.downloadImage(getShareText(WebViewActivity.this)));
                                            } else {
                                                ImageUtils.saveImage(ImageUtils.decodeImage(getShareText(WebViewActivity.this)));
                                            }

                                        }
                                    }.start();
                                    dismiss();
                                    break;
                            }
                        }
                    }, R.id.tv_save_img, R.id.tv_cancel);
                }

                @Override
                public void setDialogParams(Dialog dialog) {
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                }

                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_loading;
                }
            };
        }
        dataHolder.show();

    }

    /**
     * Starts a reward ad. It shows the loading dialog, records and reports the start, and then
     * uses either the fallback picked by switchAdPlatform or the configured platform with
     * ad_app_jili_key_android.
     */
    private void startAdFlow() {

        showLoadingDialog();
        lastAdTime = System.currentTimeMillis();
        reportAdOpen(true);
        String tuiguang_android = configs.ad_app_jili_key_android;

        if (adType != 0 && adPosition != -1 && !TextUtils.isEmpty(adId)) {
            // 已指定广告平台与广告ID时按指定的加载
            startAdByType(adType, adId);
        } else {
            // 如果没有指定广告位置信息，使用配置中的平台
            int dr_form = configs.out_ad_platform;

            switch (dr_form) {
                case 1:
                    // Checks the global limit. With the tomorrow flag the platform is blocked for
                    // the rest of the day the limit was set; without it, for one hour. A limit set
                    // at 10:00 without the flag blocks until 11:00; with it, until the day ends.
                    Long ad_start_limit_time = kvStore.decodeLong("ad_start_limit_time");
                    // 0 means no limit; the show and play-start callbacks write 0 back.
                    if (ad_start_limit_time != 0L) {
                        boolean ad_start_limit_time_tomorrow = kvStore.decodeBool("ad_start_limit_time_tomorrow");
                        if (ad_start_limit_time_tomorrow) {
                            if (DateUtils.isToday(ad_start_limit_time)) {
                                reportAdError("當前 錯誤碼 " + kvStore.decodeString("msg_code"));
                                showToast(getString(R.string.s_risk_control));
                                switchAdPlatform();
                                break;
                            }

                            //限制为小时级
                        } else if (System.currentTimeMillis() - 1000 * 60 * 60 <= ad_start_limit_time) {
                            reportAdError("當前 錯誤碼 " + kvStore.decodeString("msg_code"));
                            showToast(getString(R.string.s_hourly_risk_control));
                            switchAdPlatform();
                            break;
                        }
                    }
                    logMessage("正常显示优惠量广告");
                    // Assigning before loadAD lets the listener's onADLoad find and show this ad.
                    rewardVideoAD = loadRewardVideo(tuiguang_android);
                    rewardVideoAD.loadAD();
                    break;
                case 3:
                    // Platform 3 loads a KsRewardVideoAd and platform 4 a BaiduRewardVideoHelper;
                    // both show as soon as they load.
                    loadKsRewardVideo(tuiguang_android);
                    break;
                case 4:
                    loadRewardAd(tuiguang_android);
                    break;
                default: {
                    // 不加载广告
                    break;
                }
            }
        }

    }

    /**
     * Explains a denied permission and offers the app settings page. The dialog is static and
     * replaces any earlier one; for location, settings sets needReload so onRestart runs loadData
     * again, and cancel builds the page without location.
     */
    private void showAppSettingsDialog(final int restType, String msg) {

        if (adDialogThree != null) {
            adDialogThree.cancel();
        }
        adDialogThree = new AlertDialog.Builder(mActivity)
                .setMessage(msg)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                        getAdDialogThree().cancel();
                        if (restType == REQUEST_CODE_FOR_LOCATION) {
                            setNeedReload(WebViewActivity.this, true);
                        }
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getAdDialogThree().cancel();
                        if (restType == REQUEST_CODE_FOR_LOCATION) {
                            triggerOuterAppScheme(WebViewActivity.this);
                        }
                    }
                })
                .create();
        // Skipped when the activity is finishing.
        if (!isFinishing()) {
            adDialogThree.show();
        }
    }

    /**
     * Asks for all-files access and opens its settings page for this package; getVideoIsShow uses
     * it before app-served ad videos on Android 11 and later.
     */
    private void showAllFilesDialog(String msg) {
        if (adDialog != null) {
            adDialog.cancel();
        }
        adDialog = new AlertDialog.Builder(mActivity)
                .setMessage(msg)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                        intent.setData(Uri.parse("package:" + getHostActivity(WebViewActivity.this).getPackageName()));
                        startActivity(intent);
                        getAdDialog().cancel();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getAdDialog().cancel();

                    }
                })
                .create();
        adDialog.show();
    }

    private void showAllFilesPermissionDialog(String msg) {
        if (adDialogTwo != null) {
            adDialogTwo.cancel();
        }
        adDialogTwo = new AlertDialog.Builder(mActivity).
                setMessage(msg)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                        getAdDialogTwo().cancel();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getAdDialogTwo().cancel();

                    }
                })
                .create();
        if (!isFinishing()) {
            adDialogTwo.show();
        }
    }

    /**
     * 按配置的平台加载插屏广告
     */
    private void loadInterstitial() {
        // Loads an interstitial for the configured platform: 1 the UnifiedInterstitialAD and 3 the
        // KsInterstitialAd, both shown from their load callbacks, and 4 the InterstitialAdHelper;
        // other values load nothing.
        int out_ad_platform = configs.out_ad_platform;
        switch (out_ad_platform) {
            case 1:
                {
                    interstitialAd = createInterstitialAd();
                    interstitialAd.loadAD();
                    break;
                }
            case 3:
                {
                    loadInterstitialAd2();
                    break;
                }
            case 4:
                {
                    initBaiduInterstitial();
                    break;
                }
            default:
                break;
        }

    }

    /**
     * 按指定平台启动广告展示流程
     */
    private void startAdByType(int adType, String adKey) {
        // 记录广告开始时间
        lastAdTime = System.currentTimeMillis();

        // Same limit check and loading as startAdFlow, but for a given platform and id, without
        // the loading dialog, and logging the limit messages instead of showing them. Platform
        // values other than 1, 3 and 4 load nothing.
        reportAdOpen(true);
        // 根据广告类型加载广告
        switch (adType) {
            case 1:
                Long ad_start_limit_time = kvStore.decodeLong("ad_start_limit_time");
                if (ad_start_limit_time != 0L) {
                    boolean ad_start_limit_time_tomorrow = kvStore.decodeBool("ad_start_limit_time_tomorrow");
                    if (ad_start_limit_time_tomorrow) {
                        if (DateUtils.isToday(ad_start_limit_time)) {
                            reportAdError("當前 錯誤碼 " + kvStore.decodeString("msg_code"));
                            logMessage(getString(R.string.s_risk_control));
                            switchAdPlatform();
                            break;
                        }

                        //限制为小时级
                    } else if (System.currentTimeMillis() - 1000 * 60 * 60 <= ad_start_limit_time) {
                        reportAdError("當前 錯誤碼 " + kvStore.decodeString("msg_code"));
                        logMessage(getString(R.string.s_hourly_risk_control));
                        switchAdPlatform();
                        break;
                    }
                }

                logMessage("正常显示优惠量广告");
                rewardVideoAD = loadRewardVideo(adKey);
                rewardVideoAD.loadAD();
                break;

            case 3:
                loadKsRewardVideo(adKey);
                break;

            case 4:
                loadRewardAd(adKey);
                break;
        }
    }//广告配置

    /**
     * Opens ScanActivity through ScanIntegrator after storing QR_TYPE 1; onActivityResult parses
     * the scan and sends it to the page.
     */
    private void startQrScan() {
        WrapperApplication.getDefaultMmkv().encode("QR_TYPE", 1);
        ScanIntegrator builder = new ScanIntegrator(mActivity);
        builder.setAutoFinish(true);
        builder.setTargetActivity(ScanActivity.class);
        builder.start();
    }

    public static void launch(Context context, WebParameterVo vo) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        // NEW_TASK lets a non-activity context start it. No "type" extra is set, so the new screen
        // uses page type 2.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("webParameterVo", vo);
        context.startActivity(intent);
    }

    /**
     * Picks the next reward placement and loads it. The cursor in MMKV walks every id of every
     * adconfig_ext entry in order; a placement under a stored limit is skipped through
     * pickNextRewardAd, and when the in-memory cursor is past the last entry and nothing has
     * loaded, the app's own video ad is used instead.
     */
    private void pickAndShowAd() {
        // Configs with app_verify 1 show a toast and load nothing.
        if (configs.app_verify == 1) {
            showToast(getString(R.string.s_zwkf));
            return;
        }
        // Uses the in-memory cursor left by the previous call, which is 0 on a new screen.
        if (adPosition2 > configs.adconfig_ext.size() - 1) {
            if (adLoaded) {
                adEnabled = true;
            } else {
                // Falls back to the first id of ad_jili_customer_ids, asking for storage
                // permission first; the grant leads to getVideoIsShow. The stored cursor is reset
                // so the next round starts from the first entry.
                adEnabled = false;
                if (webViewVo != null && webViewVo.value != null) {
                    List<String> list = configs.ad_jili_customer_ids;
                    if (list != null && list.size() >= 1) {
                        adverSubtitle = configs.ad_jili_customer_ids.get(0);
                        PermissionHelper.requestPermissions(getPackageManager(), REQUEST_CODE_FOR_STORAGE_AD, this, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else {
                        showToast(getString(R.string.s_ad_date));
                    }
                } else {
                    showToast(getString(R.string.s_ad_date));
                }
                kvStore.encode("this_show_ad_position", 0);
                kvStore.encode("this_show_reward_ad_position", 0);
            }
        }
        // Each attempt shows the loading dialog and starts the ten-second guard that dismisses it.
        if (adEnabled) {
            showLoadingDialog();
            startTimeoutTimer();
            // Reloads the cursor from MMKV and clamps it: an entry index or id index past its list
            // starts over at entry 0, id 0.
            adPosition2 = kvStore.decodeInt("this_show_ad_position", 0);
            hitType = kvStore.decodeInt("this_show_reward_ad_position", 0);
            if (adPosition2 > configs.adconfig_ext.size() - 1) {
                adPosition2 = 0;
                hitType = 0;
            } else {
                if (hitType > configs.adconfig_ext.get(adPosition2).ad_app_jili_key_android_list.size() - 1) {
                    adPosition2 = 0;
                    hitType = 0;
                }
            }
            ConfigsVo.AdconfigExtDTO adconfigExtDTO = configs.adconfig_ext.get(adPosition2);
            if (adconfigExtDTO.ad_app_jili_key_android_list != null && adconfigExtDTO.ad_app_jili_key_android_list.size() != 0) {
                // With two entries holding two ids and one id: stored (0,0) loads entry 0 id 0 and
                // saves (0,1); the next call loads entry 0 id 1 and saves (1,0); the next loads
                // entry 1 id 0 and saves (2,0), which the clamp above turns back into (0,0).
                adPosId = adconfigExtDTO.ad_app_jili_key_android_list.get(hitType);

                adPlatform = configs.adconfig_ext.get(adPosition2).out_ad_platform;
                Log.i("zhbadqh", "\nthisShowAdPosition=" + adPosition2 + "\nthisShowRewardAdPosition" + hitType + "\neditPosId" + adPosId);

                hitType = hitType +1;
                if (hitType > adconfigExtDTO.ad_app_jili_key_android_list.size() - 1) {
                    hitType = 0;
                    adPosition2 = adPosition2 + 1;
                    // Comparing with size rather than size - 1 lets the saved index reach size
                    // after the last entry; the next call's first check then sees it and, unless
                    // an ad has loaded, switches to the app's own video.
                    if (adPosition2 > configs.adconfig_ext.size()) {
                        adPosition2 = 0;
                    }
                }
                kvStore.encode("this_show_ad_position", adPosition2);
                kvStore.encode("this_show_reward_ad_position", hitType);

                // Looks the placement up in the stored limit list and drops its entry once the
                // limit has passed.
                String riskControlAd = kvStore.decodeString("this_Risk_control_ad", "");
                if (!TextUtils.isEmpty(riskControlAd)) {
                    List<RiskControlVo> arrayList = JSON.parseArray(riskControlAd, RiskControlVo.class);
                    int riskIndex = -1;
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (adPosId.equals(arrayList.get(i).ad_id)) {
                            riskIndex = i;
                            break;
                        }
                    }
                    if (riskIndex != -1) {
                        RiskControlVo riskControlVo = arrayList.get(riskIndex);
                        if (riskControlVo.ad_start_limit_time != 0) {
                            // A day limit blocks while its time is today; an entry from an earlier
                            // day is removed and the placement loads.
                            if (riskControlVo.ad_start_limit_time_tomorrow) {
                                boolean time = DateUtils.isToday(riskControlVo.ad_start_limit_time);
                                if (time) {
                                    reportAdError("當前 錯誤碼 "+kvStore.decodeString("msg_code"));
                                    showToast(getString(R.string.s_risk_control));
                                    pickNextRewardAd();
                                    return;
                                } else {
                                    arrayList.remove(riskIndex);
                                    String s = new Gson().toJson(arrayList);
                                    kvStore.encode("this_Risk_control_ad", s);
                                }
                            } else {
                                // An hour limit set at 10:00 blocks until 11:00; after that the
                                // entry is removed.
                                boolean hourPassed = System.currentTimeMillis() - (1000 * 60 * 60) > riskControlVo.ad_start_limit_time;
                                if (hourPassed) {
                                    arrayList.remove(riskIndex);
                                    String s = new Gson().toJson(arrayList);
                                    kvStore.encode("this_Risk_control_ad", s);

                                } else {
                                    reportAdError("當前 錯誤碼 "+kvStore.decodeString("msg_code"));
                                    showToast(getString(R.string.s_hourly_risk_control));
                                    pickNextRewardAd();
                                    return;
                                }
                            }
                        } else {
                            // An entry with limit time 0 carries no limit and is removed.
                            arrayList.remove(riskIndex);
                            String s = new Gson().toJson(arrayList);
                            kvStore.encode("this_Risk_control_ad", s);
                        }
                    }
                }
                // A placement that reaches loading ends a run of skips.
                adRetryCount = 0;
                // Only platforms 1, 3 and 4 load; another value leaves the loading dialog for the
                // ten-second guard to close.
                switch (adPlatform) {
                    case 1://优量汇
                        rewardVideoAD = loadRewardVideo(adPosId);
                        rewardVideoAD.loadAD();
                        break;
                    case 3:
                        loadKsRewardVideo(adPosId);

                        break;
                    case 4:
                        loadRewardAd(adPosId);
                        break;
                }
            } else {
                // An entry with no id list switches to the app's own video the same way and resets
                // the stored cursor.
                if (webViewVo != null && webViewVo.value != null) {
                    List<String> list = configs.ad_jili_customer_ids;
                    if (list != null && list.size() >= 1) {
                        adverSubtitle = configs.ad_jili_customer_ids.get(0);
                        PermissionHelper.requestPermissions(getPackageManager(), REQUEST_CODE_FOR_STORAGE_AD, this, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else {
                        showToast(getString(R.string.s_ad_date));
                    }
                } else {
                    showToast(getString(R.string.s_ad_date));
                }
                kvStore.encode("this_show_ad_position", 0);
                kvStore.encode("this_show_reward_ad_position", 0);
            }
        }
    }


    //快手视频广告回调
    private void showRewardVideoAd(KsVideoPlayConfig config) {

        // Shows the loaded KsRewardVideoAd when it is still usable. Reaching the end or skipping
        // to it tells the page isComplete 1 and closes the adEnabled gate; a play error moves to
        // the next platform and reports it; the start marks adLoaded and clears the global limit
        // keys.
        if (null != rewardVideoAd && rewardVideoAd.isAdEnable()) {
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    //视频广告点击
                    logMessageFor(WebViewActivity.this, "快手激励视频广告点击");
                }

                @Override
                public void onExtraRewardVerify(int verifyType) {
                    logMessageFor(WebViewActivity.this, "onExtraRewardVerify：");
                }

                @Override
                public void onPageDismiss() {
                    logMessageFor(WebViewActivity.this, "快手激励视频广告关闭");
                }

                @Override
                public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                    logMessageFor(WebViewActivity.this, "快手激励视频广告分阶段获取激励，当前任务类型为：" + getActionText(taskType) + "，当前完成任务类型为：" + getActionText(currentTaskStatus));
                }

                @Override
                public void onRewardVerify() {
                    logMessageFor(WebViewActivity.this, "快手激励视频广告获取激励");
                }

                @Override
                public void onVideoPlayEnd() {
                    logMessageFor(WebViewActivity.this, "快手激励视频广告播放完成");
                    int  isComplete = 1;
                    // Reads webViewVo.value directly, so this path expects the page's ad request
                    // to have been parsed.
                    if(!TextUtils.isEmpty(getWebViewVo(WebViewActivity.this).value.callback_name)){

                        getAgentWeb(WebViewActivity.this).getJsAccessEntrace().quickCallJs(String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')",
                                getWebViewVo(WebViewActivity.this).callback, getWebViewVo(WebViewActivity.this).value.callback_name, isComplete));

                    }
                    logMessageFor(WebViewActivity.this, "弹窗广告关闭:" + String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')",
                            getWebViewVo(WebViewActivity.this).callback, getWebViewVo(WebViewActivity.this).value.callback_name, isComplete));

                    setAdEnabled(WebViewActivity.this, false);
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    //视频广告播放错误
                    switchAdPlatform();
                    showToastFor(WebViewActivity.this, getString(R.string.s_please_again_later));
                    reportAdErrorFor(WebViewActivity.this, "快手广告异常code=" + code + " extra=" + extra);
                }

                @Override
                public void onVideoPlayStart() {
                    //视频广告播放开始
                    setAdLoaded(WebViewActivity.this, true);
                    logMessageFor(WebViewActivity.this, "快手激励视频广告播放开始");
                    getKvStore(WebViewActivity.this).encode("ad_start_limit_time", 0);
                    getKvStore(WebViewActivity.this).encode("ad_start_limit_time_tomorrow", false);
                }

                @Override
                public void onVideoSkipToEnd(long playDuration) {
                    //视频广告跳过 对应的视频观看完成
                    logMessageFor(WebViewActivity.this, "快手激励视频广告跳过播放完成");


                    if(getWebViewVo(WebViewActivity.this)!=null && getWebViewVo(WebViewActivity.this).value!=null){
                        if(!TextUtils.isEmpty(getWebViewVo(WebViewActivity.this).value.callback_name) && !TextUtils.isEmpty(getWebViewVo(WebViewActivity.this).value.callback_name)){

                            getAgentWeb(WebViewActivity.this).getJsAccessEntrace().quickCallJs(String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')",
                                    getWebViewVo(WebViewActivity.this).callback, getWebViewVo(WebViewActivity.this).value.callback_name, 1));
                            logMessageFor(WebViewActivity.this, "弹窗广告关闭:" + String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')",
                                    getWebViewVo(WebViewActivity.this).callback, getWebViewVo(WebViewActivity.this).value.callback_name, 1));

                        }
                    }

                    setAdEnabled(WebViewActivity.this, false);
                }
            });
            // Listener for the play-again ad; it only logs.
            rewardVideoAd.setRewardPlayAgainInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                public static final String PLAY_AGAIN_TEXT = "再看一个";

                @Override
                public void onAdClicked() {
                    //视频广告点击
                    logMessageFor(WebViewActivity.this, "快手再看一个激励视频广告点击");
                }

                @Override
                public void onExtraRewardVerify(int verifyType) {
                    logMessageFor(WebViewActivity.this, "快手" + "onExtraRewardVerify" + verifyType);
                }

                @Override
                public void onPageDismiss() {
                    //激励视频广告页面关闭时回调
                    logMessageFor(WebViewActivity.this, "快手再看一个激励视频广告关闭");
                }

                @Override
                public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                    logMessageFor(WebViewActivity.this, "快手激励视频广告分阶段获取激励，当前任务类型为：" + getActionText(taskType) + "，当前完成任务类型为：" + getActionText(currentTaskStatus));
                }

                @Override
                public void onRewardVerify() {
                    logMessageFor(WebViewActivity.this, "快手再看一个激励视频广告获取激励");
                }

                @Override
                public void onVideoPlayEnd() {
                    logMessageFor(WebViewActivity.this, "快手再看一个激励视频广告播放完成");
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    logMessageFor(WebViewActivity.this, "快手再看一个激励视频广告播放出错");
                }

                @Override
                public void onVideoPlayStart() {
                    logMessageFor(WebViewActivity.this, "快手再看一个激励视频广告播放开始");
                }

                @Override
                public void onVideoSkipToEnd(long playDuration) {
                    logMessageFor(WebViewActivity.this, "快手再看一个激励视频广告跳过播放完成");
                }
            });
            rewardVideoAd.showRewardVideoAd(WebViewActivity.this, config);

        } else {
            logMessage("快手暂无可用激励视频广告，请等待缓存加载或者重新刷新");
        }
    }

    /**
     * Opens the share sheet with the current tags, favourite state and share url. Registering this
     * activity with ShareUtil routes share results back to onShareResult.
     */
    private void showShareDialog() {
        ShareUtil.register(this);
        isAdReady = true;
        DialogFragment fragment = ShareDialog.newInstance(this, shareTargets, isCollection, shareData.url, webParameter.platform_num, webParameter.is_cps);
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        fragment.show(getSupportFragmentManager(), "ShareDialog");
    }

    /**
     * Bottom sheet offering to save the given image; an address starting with "http" is
     * downloaded, anything else is decoded as image data, on a new thread.
     */
    private void showSaveImageDialog(String imageSrc) {
        BaseDialog baseDialog = new BaseDialog(mActivity) {
            @Override
            public void help(BaseViewHolder holder) {
                holder.addOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                            case R.id.tv_save_img:
                                new Thread() {
                                    @Override
                                    public void run() {
                                        if (imageSrc.startsWith("http")) {
                                            ImageUtils.saveImage(ImageUtils.downloadImage(imageSrc));
                                        } else {
                                            ImageUtils.saveImage(ImageUtils.decodeImage(imageSrc));
                                        }
                                    }
                                }.start();
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_save_img, R.id.tv_cancel);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_save_img;
            }
        };
        baseDialog.show();
    }

    /**
     * Writes to logcat under a fixed tag with the package name appended.
     */
    private void logMessage(String msg){
        Log.i("zhbzja","WebViewActivity msg=="+msg+"当前包名"+getPackageName());
    }
    public static final String toLoginAction = "toLogin";
    public String lastCallback;
    public boolean firstLoad = true;
    public BaseDialog currentDialog;
    public Timer timeoutTimer;
    public int allMaxTime;
    public List<String> urlList = new ArrayList<>();
    public String adverLink = "";
    public int progress = 0;

    public static int getPageType(WebViewActivity activity) {
        return activity.pageType;
    }

    public static List getUrlList(WebViewActivity activity) {
        return activity.urlList;
    }

    public static String setLastCallback(WebViewActivity activity, String callback) {
        activity.lastCallback = callback;
        return callback;
    }

    public static String getLastCallback(WebViewActivity activity) {
        return activity.lastCallback;
    }

    /**
     * Toggles orientation through toggleOrientation; it loads nothing.
     */
    public static void triggerLoad(WebViewActivity activity) {
        activity.toggleOrientation();
    }

    public static WebViewVo getWebViewVo(WebViewActivity activity) {
        return activity.webViewVo;
    }

    public static AgentWeb getAgentWeb(WebViewActivity activity) {
        return activity.agentWeb;
    }

    public static KsInterstitialAd setKsInterstitialAd(WebViewActivity activity, KsInterstitialAd ad) {
        activity.interstitialAd2 = ad;
        return ad;
    }

    public static Activity getOwnerActivity(WebViewActivity activity) {
        return activity.mActivity;
    }

    /**
     * Runs requestAdverRedPackage.
     */
    public static void openAdverRedPackage(WebViewActivity activity) {
        activity.requestAdverRedPackage();
    }

    public static void showAuthCode(WebViewActivity activity, AuthCodeVo vo) {
        activity.showAuthCodeDialog(vo);
    }

    public static String getCurrentUrl(WebViewActivity activity) {
        return activity.currentUrl;
    }

    /**
     * 打开广告红包
     */
    private void requestAdverRedPackage() {
        // Opens the red envelope for newsId, sending progressStep as time_len; the answer
        // refreshes the state through loadRedEnvelopeInfo.
        presenter.setNeedDialog(true);
        ((CommonPresenter) presenter).postData("api/v180.news/open_adver_redpackage.html",
                new WalletRequestParams().build(), new ResponseParser()
                        .put("news_id", newsId)
                        .put("time_len", Integer.valueOf(progressStep))
                        .build(), BaseVo.class);
    }

    private void showAdverDialog() {
        new BaseDialog(mActivity) {
            @Override
            public void help(BaseViewHolder holder) {
                // Seconds left = remaining ticks * 20 / 1000. With 1500 ticks and progress 900
                // this is 600 * 20 / 1000 = 12; with progress 1490 it rounds down to 0 and 1 is
                // shown instead.
                int i = ((getAdverTotalSeconds(WebViewActivity.this) - getProgress(WebViewActivity.this)) * 20) / 1000;
                int result = i <= 0 ? 1 : i;
                holder.setText(R.id.dialog_prompt, Html.fromHtml(
                        String.format("<font color='#333333'>%1$s</font>" +
                                        "<font color='%2$s'>%3$s</font>" +
                                        "<font color='#333333'>%4$s</font>",
                                WebViewActivity.this.getString(R.string.s_watch),
                                ThemeColorHelper.getThemeColor(),
                                Integer.valueOf(result),
                                WebViewActivity.this.getString(R.string.s_envelope_after_seconds))));
                holder.setText(R.id.tv_determine, WebViewActivity.this.getString(R.string.s_determine));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.tv_determine) {
                            dismiss();
                        }
                    }
                }, R.id.tv_determine);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, ThemeHelper.dpToPx(620), WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v2;
            }

        }.show();
    }

    /**
     * 分享类型区别化显示 右上方为三个点：适用于其他类型此处不显示内容
     */
    private void updateTitleIcons() {
        // Sets the title icons by page type: 1 and 2 show the share icon, 2 also turns the back
        // icon into a close icon, 3 hides the share icon, and other types leave it visible with
        // the layout's image.
        ivTitleRight.setVisibility(View.VISIBLE);
        switch (pageType) {
            case 1:
                ivTitleRight.setImageDrawable(ResourceUtils.getDrawable(R.mipmap.solid));
                break;
            case 2:
                ivTitleLeft.setImageDrawable(ResourceUtils.getDrawable(R.mipmap.navigation_icon_close));
                ivTitleRight.setImageDrawable(ResourceUtils.getDrawable(R.mipmap.solid));
                break;
            case 3:
                ivTitleRight.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Starts share data from the launch parameters; it runs on every scheme response, so values
     * set by earlier pages are replaced.
     */
    private void buildShareData() {
        shareData = new ShareDataVo();
        shareData.url = webParameter.loadUrl;
        shareData.title = webParameter.title;
        shareData.drawable_imgUrl = R.mipmap.share_icon_link2;
        shareData.describe = "";
    }

    private void showInterstitialAd() {
        LiteAbstractAD ad = interstitialAd;
        // Shows the interstitial only when it is still valid.
        if (ad != null && ad.isValid()) {
            interstitialAd.show();
        }
    }

    /**
     * Reports a share result to the page. Channels 1 to 4 each have their own callback name in
     * value, so channel 1 with result 0 becomes AppSdk["cb"]("<weixin_callback>",{status:0});
     * other channels and a missing message send nothing.
     */
    @Override
    public void onShareResult(int resultCode) {
        if (webViewVo == null || webViewVo.value == null) return;
        String code = String.valueOf(resultCode);
        WebViewVo.ValueBean value = webViewVo.value;
        switch (shareChannel) {
            case 1: // 微信好友
                callJsWithStatus(webViewVo.callback, value.weixin_callback, code);
                break;
            case 2: // 微信朋友圈
                callJsWithStatus(webViewVo.callback, value.weixin_pyq_callback, code);
                break;
            case 3: // QQ
                callJsWithStatus(webViewVo.callback, value.qq_callback, code);
                break;
            case 4: // QQ空间
                callJsWithStatus(webViewVo.callback, value.qzone_callback, code);
                break;
        }
    }

    @Override
    public void onShareChannelSelected(ShareVo option) {
        shareChannel = option.id;
        // Image fallback order: the page's album, then webParameter.imgUrl, then platform_picture.
        if (TextUtils.isEmpty(shareData.imgUrl)) {
            if (!TextUtils.isEmpty(webParameter.imgUrl)) {
                shareData.imgUrl = webParameter.imgUrl;
            } else if (!TextUtils.isEmpty(webParameter.platform_picture)) {
                shareData.imgUrl = webParameter.platform_picture;
            }
        }

        switch (shareChannel) {
            case 1:
                ShareUtil.shareTo(mActivity, shareData, SHARE_MEDIA.WEIXIN);
                break;
            case 2:
                ShareUtil.shareTo(mActivity, shareData, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 3:
                ShareUtil.shareTo(mActivity, shareData, SHARE_MEDIA.QQ);
                break;
            case 4:
                ShareUtil.shareTo(mActivity, shareData, SHARE_MEDIA.QZONE);
                break;
            case 5:
                // Favourites need a logged-in member; otherwise the login screen opens.
                if(WrapperApplication.hasMemberVo()) {
                    handleFavoriteShare(option);
                }else {
                    LoginActivity.start(mActivity);
                }
                break;
            case 6:
                // Passes the share url to CacheKeyGenerator.generate.
                CacheKeyGenerator.generate(shareData.url);
                break;
            case 7:
                agentWeb.getWebCreator().getWebView().reload();
                break;
            case 8:
                // Complaints get 1 for page type 1 and 2 for every other type.
                if (pageType == 1) {
                    startActivity(ComplaintsActivity.newIntent(mActivity, webParameter, 1));
                } else {
                    startActivity(ComplaintsActivity.newIntent(mActivity, webParameter, 2));
                }
                break;
            case 9:
                requestPlatformInfo();
                break;
            case 0:
                // Sending to a friend needs a logged-in member: news pages (type 1) send a
                // ConsultingVo, other pages a ShareFriendVo started for result with request code
                // 23.
                if(WrapperApplication.hasMemberVo()) {
                    if(pageType == 1) {
                        ConsultingVo consultingVo = new ConsultingVo();
                        consultingVo.news_id = webParameter.id;
                        consultingVo.title = webParameter.title;
                        consultingVo.url = webParameter.loadUrl;
                        consultingVo.img = webParameter.imgUrl;
                        consultingVo.author_name = webParameter.author_name;
                        consultingVo.messageType = "shareNews";
                        consultingVo.platform_num = webParameter.platform_num;
                        List<ConsultingVo> list = new ArrayList<>();
                        list.add(consultingVo);
                        startActivity(SendFriendActivity.getConsultingIntent(mActivity, list, SendFriendActivity.TYPE_SHARE_NEWS));
                    }else {
                        ShareFriendVo result = new ShareFriendVo();
                        result.title = shareData.title;
                        // Image fallback order: the share image, then platform_picture, then
                        // imgUrl.
                        if(!TextUtils.isEmpty(shareData.imgUrl)) {
                            result.imgUrl = shareData.imgUrl;
                        }else if(!TextUtils.isEmpty(webParameter.platform_picture)) {
                            result.imgUrl = webParameter.platform_picture;
                        }else {
                            result.imgUrl = webParameter.imgUrl;
                        }
                        result.url = shareData.url;
                        result.id = webParameter.id;
                        result.platform_number = webParameter.platform_num;
                        result.platform_name = webParameter.platform_name;
                        result.platform_img = webParameter.platform_picture;
                        result.is_cps = webParameter.is_cps;
                        result.messageType = "sharePlatform";
                        result.describe = "";
                        startActivityForResult(SendFriendActivity.getShareFriendIntent(mActivity, result, SendFriendActivity.TYPE_SHARE_PLATFORM), 23);
                    }
                }else {
                    startActivity(LoginActivity.newIntent(mActivity));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Adds the page to outer favourites. An option already marked as collected posts at once
     * without a title; otherwise a dialog asks for a name, prefilled with the page title, and an
     * empty name is refused with a toast.
     */
    private void handleFavoriteShare(ShareVo option) {
        if (option.isCollection) {
            ((CommonPresenter) presenter).postData("api/outer_favorite/add_one.html", new WalletRequestParams().build(),
                    new ResponseParser()
                            .put("platform_num", webParameter.platform_num)
                            .put("url", shareData.url)
                            .build(), FavoritesVo.class);
        } else {
            new BaseDialog(mActivity) {
                @Override
                public void help(BaseViewHolder holder) {
                    EditText linkInput = (EditText) holder.getView(R.id.et_fill_in_link);
                    if (!TextUtils.isEmpty(WebViewActivity.this.tvTitleCenter.getText().toString())) {
                        linkInput.setText(WebViewActivity.this.tvTitleCenter.getText().toString());
                    }
                    holder.setOnClickListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.iv_close) {
                                dismiss();
                            } else if (v.getId() == R.id.tv_save_link_name) {
                                String linkName = linkInput.getText().toString();
                                if (TextUtils.isEmpty(linkName)) {
                                    WebViewActivity activity = WebViewActivity.this;
                                    WebViewActivity.showToastFor(activity, activity.getString(R.string.s_name_link));
                                    return;
                                }

                                ((CommonPresenter) WebViewActivity.getPresenter(WebViewActivity.this))
                                        .postData("api/outer_favorite/add_one.html", new WalletRequestParams().build(),
                                        new ResponseParser()
                                                .put("platform_num", WebViewActivity.getWebParameter(WebViewActivity.this).platform_num)
                                                .put("title", linkName)
                                                .put("url", WebViewActivity.getShareData(WebViewActivity.this).url)
                                                .build(), FavoritesVo.class);
                                dismiss();
                            }
                        }
                    }, R.id.iv_close, R.id.tv_save_link_name);
                }

                @Override
                public void setDialogParams(Dialog dialog) {
                    dialog.setCanceledOnTouchOutside(true);
                    setDialogParams(dialog, ThemeHelper.dpToPx(620), ThemeHelper.dpToPxHeight(460), Gravity.CENTER);
                }

                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_fill_in_link_name;
                }
            }.show();
        }
    }

    /**
     * Starts a cashier payment with the page's pay data as JSON; on success it launches the WeChat
     * mini program described by the returned order.
     */
    private void startPayment(String payParams, WebViewVo.ValueBean.PayDataDTO payData) {
        PayUtil.CashierPaySingle(this, payParams, new OnPayResultListener() {
            @Override
            public void onError(String errorMsg) {
                WebViewActivity.showToastFor(WebViewActivity.this, errorMsg + "111");
            }

            @Override
            public void onSuccess(OrderInfo orderInfo) {
                WebViewActivity.this.launchWxMiniProgram(orderInfo);
                if (!"02010005".equals(payData.product_code) && !"02030001".equals(payData.product_code)
                        && !"02040001".equals(payData.product_code) && !"02000002".equals(payData.product_code)) {
                    "02010007".equals(payData.product_code);
                }
            }
        });

    }

    /**
     * Called by the map once this activity is its location source. Any non-zero code from
     * requestLocationUpdates means locating could not start: coordinates go back to 0.0, the page
     * is built without them and updates stop.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        int code = locationManager.requestLocationUpdates(locationRequest, this, Looper.myLooper());
        switch (code) {
            case 1:
                Log.i("zhbmap", "设备缺少使用腾讯定位服务需要的基本条件");
                break;
            case 2:
                Log.i("zhbmap", "manifest 中配置的 key 不正确");
                break;
            case 3:
                Log.i("zhbmap", "自动加载libtencentloc.so失败");
                break;
        }

        if (code != 0) {
            // 重置经纬度
            latitude = 0.0;
            longitude = 0.0;
            requestOuterAppScheme();
            // 停止定位
            deactivate();
        }
    }

    /**
     * PermissionHelper's hook before asking. Code 54 always asks. Location and both storage codes
     * always ask when app_verify is 0; otherwise a denial recorded less than
     * PERMISSION_RETRY_INTERVAL ago gives a toast instead, and for location the page is then built
     * without a position. Other codes do nothing.
     */
    @Override
    public void applyPermission(String[] permissions, int requestCode) {
        if (requestCode != REQUEST_CODE_FOR_LOCATION) {
            if (requestCode != 54) {
                if (requestCode == REQUEST_CODE_FOR_STORAGE || requestCode == REQUEST_CODE_FOR_STORAGE_AD) {
                    if (WrapperApplication.getConfigsVo().app_verify == 0) {
                        new PermissionHelper();
                        PermissionHelper.requestPermissions(mActivity, permissions, requestCode);
                    } else {
                        boolean denied = kvStore.decodeBool("READ_EXTERNAL_STORAGE_STR", false);
                        long deniedTime = kvStore.decodeLong("READ_EXTERNAL_STORAGE_STR_TIME", 0L);
                        if (denied) {
                            if (System.currentTimeMillis() - deniedTime > AppConfig.PERMISSION_RETRY_INTERVAL) {
                                new PermissionHelper();
                                PermissionHelper.requestPermissions(mActivity, permissions, requestCode);
                            } else {
                                showToast(getString(R.string.s_store_permissions));
                            }
                        } else {
                            new PermissionHelper();
                            PermissionHelper.requestPermissions(mActivity, permissions, requestCode);
                        }
                    }
                }
            } else {
                new PermissionHelper();
                PermissionHelper.requestPermissions(mActivity, permissions, requestCode);
            }
        } else if (WrapperApplication.getConfigsVo().app_verify == 0) {
            new PermissionHelper();
            PermissionHelper.requestPermissions(mActivity, permissions, requestCode);
        } else {
            boolean denied = kvStore.decodeBool("LOCATION_STR", false);
            long deniedTime = kvStore.decodeLong("LOCATION_STR_TIME", 0L);
            if (denied) {
                if (System.currentTimeMillis() - deniedTime > AppConfig.PERMISSION_RETRY_INTERVAL) {
                    new PermissionHelper();
                    PermissionHelper.requestPermissions(mActivity, permissions, requestCode);
                } else {
                    showToast(getString(R.string.s_disabled_location_s));
                    requestOuterAppScheme();
                }
            } else {
                new PermissionHelper();
                PermissionHelper.requestPermissions(mActivity, permissions, requestCode);
            }
        }
    }
    public int bannerAdType = 0;

    @Override
    public void deactivate() {
        // Clearing the manager means a later initLocation fetches it again.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager = null;
        }
        locationRequest = null;
    }

    /**
     * Permission already held: runs the action tied to the code, the same ones the grant branch of
     * onRequestPermissionsResult runs.
     */
    @Override
    public void havePermission(int requestCode) {
        switch (requestCode) {
            case REQUEST_CODE_FOR_STORAGE_AD:
                getVideoIsShow(adverSubtitle);
                break;
            case REQUEST_CODE_FOR_STORAGE:
                showSaveImageDialog(pendingUrl);
                break;
            case 54://开启步数
                kvStore.encode("get_is_open_setp", true);
                EventDispatcher.getDefault().post(new StepPermissionEvent());
                break;
            case REQUEST_CODE_FOR_LOCATION://定位
                initLocation();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the launch extras and config before loadData runs. The webParameterVo extra is
     * required; type defaults to 2 and isShowForwardAndBack to false.
     */
    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, @Nullable Intent intent) {
        if (kvStore == null) {
            kvStore = WrapperApplication.getDefaultMmkv();
        }
        // Resets login_repeat so a later LoginSuccessEvent reopens this screen unless a
        // getAuthCode message sets it to 5 again.
        kvStore.encode("login_repeat", 0);
        configs = WrapperApplication.getConfigs();
        ActivityBinder.bind(this);
        pageType = getIntent().getIntExtra("type", 2);
        webParameter = (WebParameterVo) getIntent().getSerializableExtra("webParameterVo");
        fullScreen = getIntent().getBooleanExtra("isShowForwardAndBack", false);
        currentUrl = webParameter.loadUrl;
        title = webParameter.title;
        views.setBackgroundColor(Color.parseColor(ThemeColorHelper.getThemeColor()));
        Glide.with(mActivity)
                .load(R.drawable.loading)
                .into(iv_loadings);
        // Hands the saved state to UMShareAPI.fetchAuthResultWithBundle; the listener only logs.
        UMShareAPI.get(this).fetchAuthResultWithBundle(this, savedInstanceState, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.i("zhbbb", "onStart");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.i("zhbbb", "onComplete");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.i("zhbbb", "onError");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.i("zhbbb", "onCancel");
            }
        });
    }

    /**
     * Decides how the page gets built: with is_open_gps 1 it uses a cached location or asks for
     * location permission, whose callbacks later fetch the scheme list; otherwise it fetches the
     * scheme list at once.
     */
    @Override
    public void loadData(Bundle savedInstanceState, @Nullable Intent intent) {
        if (webParameter != null && webParameter.is_open_gps == 1) {
            // The map fragment is looked up only once, so a reload from onRestart reuses it.
            if (fragmentManager == null && mapFragment == null && tencentMap == null) {
                fragmentManager = getSupportFragmentManager();
                mapFragment = (SupportMapFragment) fragmentManager.findFragmentById(R.id.map_frag);
                tencentMap = mapFragment.getMap();
            }
            locationEnabled = true;
            if (LocationCache.hasValidLocation()) {
                initLocationInfo();
            } else {
                PermissionHelper.checkPermission(mActivity.getPackageManager(), REQUEST_CODE_FOR_LOCATION, this,
                        "android.permission.ACCESS_FINE_LOCATION");
            }
        } else {
            requestOuterAppScheme();
        }
    }

    /**
     * bannerAd
     */
    public UnifiedBannerView loadBanner(String loadUrl) {
        // Builds the banner view only when none exists, so callers clear the field first to get a
        // new one; the refresh interval of 30 is set on every call.
        if (bannerView == null) {
            if (bannerView != null) {
                bannerView.destroy();
            }
            bannerView = new UnifiedBannerView(this, loadUrl, createBannerListener());
            bannerView.setLoadAdParams(AdUtil.createLoadAdParams("banner"));
        }
        bannerView.setRefresh(30);
        return bannerView;
    }

    /**
     * 优量汇可关闭广告加载
     */
    public RewardVideoAD loadRewardVideo(String calckKsId) {
        // A cached ad is returned as is when it was built for the same placement id. A newly
        // built ad is only returned, not assigned to rewardVideoAD.
        RewardVideoAD ad = TextUtils.equals(calckKsId, rewardVideoPosId) ? rewardVideoAD : null;
        if (ad == null) {
            rewardVideoPosId = calckKsId;
            ad = new RewardVideoAD(this, calckKsId, createRewardVideoListener(), false);
            ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                    .setCustomData("APP's custom data") // 服务端验证的自定义数据
                    .setUserId("APP's user id for server verify")
                    .build();
            ad.setServerSideVerificationOptions(options);
            ad.setLoadAdParams(AdUtil.createLoadAdParams("reward_video"));
        }
        return ad;
    }

    /**
     * 开启定时器
     */
    public void startProgressTimer() {
        // Cancels any previous timer first so only one countdown runs.
        cancelProgressTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    // Each tick adds one until progress reaches adverTotalSeconds; 1500 ticks at
                    // 20 ms take 30 seconds.
                    if (getProgress(WebViewActivity.this) < getAdverTotalSeconds(WebViewActivity.this)) {
                        incrementProgress(WebViewActivity.this);
                    } else {
                        // At the end the timer stops itself, marks the reward as earned and swaps
                        // the center drawable.
                        cancelProgressTimer();
                        setAdverShown(WebViewActivity.this, true);
                        myWebProgress.setOnCenterDraw(new CenterDraw(getOwnerActivity(WebViewActivity.this),
                                CenterDrawables.drawables[0]));
                        myWebProgress.setMax(0);
                        myWebProgress.postInvalidate();
                    }
                    Log.i("timessssss123", DateUtils.format(System.currentTimeMillis(), "HH:mm:ss"));
                    // Runs on the timer's thread every 20 ms; an exception is printed and the
                    // timer keeps running.
                    myWebProgress.setProgress(getProgress(WebViewActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 20L, 20L);
    }

    /**
     * 加载插屏广告
     */
    public void loadInterstitialAd2() {
        // One request at a time: a call while one is in flight returns.
        if (interstitialRequesting) {
            return;
        }
        interstitialRequesting = true;
        interstitialAd2 = null;
        // ad_app_index_key must be numeric, since Long.valueOf throws otherwise.
        KsScene scene = new KsScene.Builder(Long.valueOf(configs.ad_app_index_key)).setBackUrl("ksad://returnback")
                .build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        loadManager.loadInterstitialAd(scene,
                new KsLoadManager.InterstitialAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        showToastFor(WebViewActivity.this, "快手插屏广告请求失败" + code + msg);
                        setInterstitialRequesting(WebViewActivity.this, false);
                    }

                    @Override
                    public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> ksInterstitialAds) {
                        setInterstitialRequesting(WebViewActivity.this, false);
                        if (ksInterstitialAds == null || ksInterstitialAds.size() <= 0) {
                            return;
                        }
                        setKsInterstitialAd(WebViewActivity.this, ksInterstitialAds.get(0));
                        showToastFor(WebViewActivity.this, "快手插屏广告请求成功");
                        // Shows the ad at once, in landscape only when landscape is the requested
                        // orientation.
                        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                                .videoSoundEnable(true)
                                .showLandscape(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                                .build();
                        showKsInterstitialFor(WebViewActivity.this, config);
                    }

                    @Override
                    public void onRequestResult(int adNumber) {
                        showToastFor(WebViewActivity.this, "快手插屏广告请求填充个数 " + adNumber);
                    }
                });
    }

    /**
     * 打开微信小程序完成支付
     */
    public void launchWxMiniProgram(OrderInfo orderInfo) {
        // Registers the order's app id and opens its mini program; the path is the order's path
        // followed by "token_id=" and the token, and the type is parsed from text.
        String wxAppId = orderInfo.getWxAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, wxAppId);
        api.registerApp(wxAppId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = orderInfo.getGhOriId();
        req.path = orderInfo.getPathUrl() + "token_id=" + orderInfo.getTokenId();
        req.miniprogramType = Integer.parseInt(orderInfo.getMiniProgramType());
        api.sendReq(req);
    }

    /**
     * 开始定时器
     */
    public void startTimeoutTimer() {
        // Starts a guard only when none is pending, so a call during a pending guard does not
        // extend it. After 10 s it dismisses the loading dialog on the UI thread and clears both
        // fields so the next call can start a new guard.
        if (timer2 == null && timeoutTask == null) {
            timer2 = new Timer();
            long second = 10 * 1000L;
            timeoutTask = new TimerTask() {
                @Override
                public void run() {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getLoadingDialog(WebViewActivity.this) != null) {
                                if (getLoadingDialog(WebViewActivity.this).isShowing()) {
                                    getLoadingDialog(WebViewActivity.this).dismiss();
                                }
                            }
                            getTimer2(WebViewActivity.this).cancel();
                            getTimeoutTask(WebViewActivity.this).cancel();
                            setTimer2(WebViewActivity.this, null);
                            setTimeoutTask(WebViewActivity.this, null);
                        }
                    });
                }
            };
            timer2.schedule(timeoutTask, second);
        }
    }

    /**
     * 切换广告平台
     */
    public void switchAdPlatform() {
        // Moves to the next fallback reward platform. Entries on the configured platform are
        // skipped and the first entry after adPosition is used. With entries on platforms [1, 3,
        // 4] and platform 1 configured, the first failure loads entry 1, the next entry 2, and a
        // third finds nothing and stops.
        for (int i = 0; i < configs.adconfig_ext.size(); i++) {
            ConfigsVo.AdconfigExtDTO adconfigExtDTO = configs.adconfig_ext.get(i);
            int outAdPlatform = adconfigExtDTO.out_ad_platform;
            if (outAdPlatform == configs.out_ad_platform) {
                continue;//当前广告位的广告不重复切换
            }
            if (i > adPosition) {

                adPosition = i;
                adType = outAdPlatform;
                adId = adconfigExtDTO.ad_app_jili_key_android;
                startAdByType(adType, adId);
                logMessage("切换广告 showAdType" + adType + "  showAdPosition" + adPosition);

                break;
            }
        }
    }

    /**
     * 取消定时器
     */
    public void cancelProgressTimer() {
        // Does nothing when no timer runs.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 切换banner广告平台
     */
    public void switchBannerPlatform() {
        // Banner version of switchAdPlatform: it also skips platform 3, which showBanner cannot
        // show, and stores the choice in bannerAdPosition, bannerAdType and bannerAdKey.
        for (int i = 0; i < configs.adconfig_ext.size(); i++) {
            ConfigsVo.AdconfigExtDTO adconfigExtDTO = configs.adconfig_ext.get(i);
            int outAdPlatform = adconfigExtDTO.out_ad_platform;
            if (outAdPlatform == configs.out_ad_platform) {
                continue;//当前广告位的广告不重复切换
            }
            if (outAdPlatform == 3){
                continue;
            }
            if (i > bannerAdPosition) {
                bannerAdPosition = i;
                bannerAdType = outAdPlatform;
                bannerAdKey = adconfigExtDTO.ad_app_qb_key;
                showBanner(bannerAdType, bannerAdKey);
                logMessage("切换广告Banner showAdType" + bannerAdType + "  showAdPosition" + bannerAdPosition);
                break;
            }
        }
    }

    public void showAd() {
        pickAndShowAd();
    }

    private static String escapeJsString(String text) {
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * Handles results in order: a scan result is sent to the page first, then resultCode picks the
     * action, and any code not listed goes to UMShareAPI.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ScanResult result = ScanIntentHelper.parseActivityResult(requestCode, resultCode, data);
        Log.i("zhbqr", "" + data);
        if (null != result) {
            if (!TextUtils.isEmpty(result.getResultText())) {
                String strResultText = result.getResultText();
                Log.i("zhbqr", "" + strResultText);
                // Escaped because the result goes inside single quotes within a double-quoted
                // argument: AppSdk.cb('name',"{'result':'<text>'}").
                String strReplaceText = escapeJsString(strResultText);
                Log.i("zhbqr", "" + strReplaceText);
                Log.i("zhbqr", "" + String.format("AppSdk.%1$s('%2$s',\"{'result':'%3$s'}\")", webViewVo.callback, webViewVo.value.callback_name, strReplaceText));
                //JS回调
                agentWeb.getJsAccessEntrace().quickCallJs(String.format("AppSdk.%1$s('%2$s',\"{'result':'%3$s'}\")", webViewVo.callback, webViewVo.value.callback_name, strReplaceText));
            }
        }
        // 21 loads reloadUrl when set, 8 increments loadState, 23 reports status 1 to
        // friend_callback.
        if (resultCode == 21) {
            if (!TextUtils.isEmpty(reloadUrl)) {
                agentWeb.getWebCreator().getWebView().loadUrl(reloadUrl);
            }
        } else if (resultCode == 8) {
            loadState++;
        } else if (resultCode == 23) {
            callJsWithStatus(webViewVo.callback, webViewVo.value.friend_callback, "1");
        } else if (resultCode == VideoViewActivityV3.RESULT_COMPLETED) {
            if (webViewVo != null && webViewVo.value != null && !TextUtils.isEmpty(webViewVo.value.callback_name) && !TextUtils.isEmpty(webViewVo.value.callback_name)) {
                agentWeb.getJsAccessEntrace().quickCallJs(String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')", webViewVo.callback, webViewVo.value.callback_name, 1));
                logMessage("app 自己廣告关闭:" + String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')", webViewVo.callback, webViewVo.value.callback_name, 1));
            }
            // One second after the video ends, opens a new screen for the webParameterVo the
            // player returned, if any.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    WebParameterVo webParameterVo = data != null ? (WebParameterVo) data.getSerializableExtra("webParameterVo") : null;
                    if (webParameterVo != null) {
                        launch(getHostActivity(WebViewActivity.this), webParameterVo);
                    }
                }
            }, 1000L);

        } else {
            // Exceptions from the share SDK are ignored.
            try {
                UMShareAPI.get(this.mActivity).onActivityResult(requestCode, resultCode, data);
            } catch (Exception ignored) {
            }
        }
    }

    //监听返回
    @Override
    public void onBackPressedSupport() {
        // Sets result code 51 before the default back handling runs.
        setResult(51);
        super.onBackPressedSupport();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait leaves full screen and landscape enters it, so a rotated video fills the
        // screen.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT: {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }
            break;
            case Configuration.ORIENTATION_LANDSCAPE: {
                // 设置为横向
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Binds the annotated views after the base onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /** Downloads and saves the pictures in order, off the UI thread. */
    private static void saveImagesInBackground(final List<String> urls) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    ImageUtils.saveImage(ImageUtils.downloadImage(url));
                }
            }
        }).start();
    }

    /**
     * Releases the WebView, the timeout guard and any static dialog this instance created; errors
     * from the web lifecycle are ignored so the rest of the cleanup still runs.
     */
    @Override
    public void onDestroy() {
        try {
            if (agentWeb != null) {
                if (agentWeb.getWebLifeCycle() != null) {
                    agentWeb.getWebLifeCycle().onDestroy();
                }
            }
        } catch (Exception ignored) {
        }
        ActivityBinder.unbind(this);
        if (timer2 != null && timeoutTask != null) {
            timer2.cancel();
            timeoutTask.cancel();
            timer2 = null;
            timeoutTask = null;
        }
        if (isOwnDialog(adDialog)) {
            adDialog.dismiss();
            adDialog = null;
        }
        if (isOwnDialog(adDialogTwo)) {
            adDialogTwo.dismiss();
            adDialogTwo = null;
        }
        if (isOwnDialog(adDialogThree)) {
            adDialogThree.dismiss();
            adDialogThree = null;
        }
        super.onDestroy();
    }

    /**
     * Follows the ContextWrapper chain from the dialog's context until it reaches this activity or
     * a non-wrapper; true only when this activity is reached, and false for null.
     */
    private boolean isOwnDialog(AlertDialog dialog) {
        Context context = dialog != null ? dialog.getContext() : null;
        while (context instanceof ContextWrapper && context != this) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == this;
    }

    /**
     * Retries the rotation after a skipped placement. The limit is the total number of ids across
     * all entries: with lists of 2 and 1 ids there are 3, so after three skips in a row the
     * counter resets and nothing more loads.
     */
    private void pickNextRewardAd() {
        int total = 0;
        for (ConfigsVo.AdconfigExtDTO dto : configs.adconfig_ext) {
            if (dto.ad_app_jili_key_android_list != null) {
                total += dto.ad_app_jili_key_android_list.size();
            }
        }
        if (++adRetryCount < total) {
            pickAndShowAd();
        } else {
            adRetryCount = 0;
        }
    }

    @Override
    public void onError(ApiError apiError) {
        super.onError(apiError);
        // Only two endpoints get a toast: the scheme list and the ad video link.
        if (apiError == null || TextUtils.isEmpty(apiError.getUrl())) {
            return;
        }
        if (apiError.getUrl().contains("api/v161.platform/get_outer_app_scheme.html")) {
            showToast(getString(R.string.s_restart_your_App));
        } else if (apiError.getUrl().contains("api/common/get_video_link_by_ad_id.html")) {
            showToast(getString(R.string.s_advertising_exception));
        }
    }
    /**
     * Permission request codes; activity recognition uses the literal 54 instead.
     */
    private static final int REQUEST_CODE_FOR_LOCATION = 36;
    private static final int REQUEST_CODE_FOR_STORAGE = 40;
    private static final int REQUEST_CODE_FOR_STORAGE_AD = 41;
    public boolean adRequested = false;

    @Override
    public int getViewLayout() {
        return R.layout.fragment_web_view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press clears adShowing and destroys both banners before AgentWeb may consume
        // the key, for example to go back in its history.
        adShowing = false;
        if (bannerView!=null){
            bannerView.destroy();
        }
        if (bannerAdView!=null){
            bannerAdView.destroy();
        }

        if (agentWeb == null) {
            return super.onKeyDown(keyCode, event);
        }

        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Takes the first fix, builds the page with it and stops updates.
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        latitude = tencentLocation.getLatitude();
        longitude = tencentLocation.getLongitude();
        requestOuterAppScheme();
        deactivate();
    }


    /**
     * Login finished elsewhere. After a getAuthCode message, login_repeat 5 (written by that
     * event) only closes the screen and any other value reopens it with page type 1; after other
     * messages, a login with isLogin set reopens it the same way.
     */
    @Subscribe
    public void onMemberEvent(LoginSuccessEvent event) {
        if (webViewVo.event.equals("getAuthCode")) {
            if (kvStore == null)
                kvStore = WrapperApplication.getDefaultMmkv();
            if (kvStore.decodeInt("login_repeat") == 5) {
                finish();
            } else {
                finish();
                startActivity(createIntent(mActivity, webParameter, 1));
            }

        } else if (event.isLogin) {
            finish();
            startActivity(createIntent(mActivity, webParameter, 1));
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Turns the grant results into one flag and runs the action or the denial handling for each
     * request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers an empty grantResults array and is neither granted nor
        // denied.
        if (grantResults.length == 0) {
            return;
        }
        boolean result = true;
        // Any PackageManager.PERMISSION_DENIED in grantResults fails the whole request.
        for (int j : grantResults) {
            if (j == PackageManager.PERMISSION_DENIED) {
                result = false;
                break;
            }
        }
        switch (requestCode) {
            case REQUEST_CODE_FOR_LOCATION:
                if (result) {
                    initLocation();
                } else {
                    // 没有获取到权限
                    if (WrapperApplication.getConfigsVo().app_verify == 0) {
                        showAppSettingsDialog(REQUEST_CODE_FOR_LOCATION, getString(R.string.s_disabled_location_s));
                    } else {
                        // A stored time of 0 means no earlier denial, so the first denial always
                        // passes this check and shows the settings dialog. Later denials within
                        // two days only toast. The storage request codes keep their own keys, so
                        // a storage denial does not restart the wait for location.
                        if (System.currentTimeMillis() - kvStore.decodeLong("LOCATION_STR_TIME", 0) > AppConfig.TWO_DAYS_MILLIS) {
                            showAppSettingsDialog(REQUEST_CODE_FOR_LOCATION, getString(R.string.s_disabled_location_s));
                        } else {
                            showToast(getString(R.string.s_disabled_location_s));
                            requestOuterAppScheme();
                        }
                        kvStore.encode("LOCATION_STR", true);
                        kvStore.encode("LOCATION_STR_TIME", System.currentTimeMillis());
                    }

                }
                break;
            // Both storage codes share the READ_EXTERNAL_STORAGE_STR keys, so a denial of either
            // starts the two-day wait for both.
            case REQUEST_CODE_FOR_STORAGE:
                if (result) {
                    showSaveImageDialog(pendingUrl);
                } else {
                    if (WrapperApplication.getConfigsVo().app_verify == 0) {
                        showAppSettingsDialog(REQUEST_CODE_FOR_STORAGE, getString(R.string.s_disabled_storage));
                    } else {
                        if (System.currentTimeMillis() - kvStore.decodeLong("READ_EXTERNAL_STORAGE_STR_TIME", 0) > AppConfig.TWO_DAYS_MILLIS) {
                            showAppSettingsDialog(REQUEST_CODE_FOR_STORAGE, getString(R.string.s_disabled_storage));
                        } else showToast(getString(R.string.s_store_permissions));
                        kvStore.encode("READ_EXTERNAL_STORAGE_STR", true);
                        kvStore.encode("READ_EXTERNAL_STORAGE_STR_TIME", System.currentTimeMillis());
                    }
                }
                break;
            case REQUEST_CODE_FOR_STORAGE_AD:
                if (result) {
                    getVideoIsShow(adverSubtitle);
                } else {
                    // 没有获取到权限
                    if (WrapperApplication.getConfigsVo().app_verify == 0) {
                        showAppSettingsDialog(REQUEST_CODE_FOR_STORAGE_AD, getString(R.string.s_disabled_storage_ad));
                    } else {
                        if (System.currentTimeMillis() - kvStore.decodeLong("READ_EXTERNAL_STORAGE_STR_TIME", 0) > AppConfig.TWO_DAYS_MILLIS) {
                            showAppSettingsDialog(REQUEST_CODE_FOR_STORAGE_AD, getString(R.string.s_disabled_storage_ad));
                        } else showToast(getString(R.string.s_store_permissions));
                        kvStore.encode("READ_EXTERNAL_STORAGE_STR", true);
                        kvStore.encode("READ_EXTERNAL_STORAGE_STR_TIME", System.currentTimeMillis());
                    }
                }
                break;
            case 54:
                if (result) {
                    kvStore.encode("get_is_open_setp", true);
                    EventDispatcher.getDefault().post(new StepPermissionEvent());
                } else {
                    // An activity recognition denial always offers settings, whatever app_verify
                    // is.
                    showAppSettingsDialog(54, "请设置健康运动权限,否则无法正常获取步数");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reruns loadData after a settings visit, and asks for activity recognition on every restart.
     */
    @Override
    public void onRestart() {
        if (needReload) {
            needReload = false;
            loadData(null, null);
        }
        PermissionHelper.requestPermission(mActivity.getPackageManager(), 54, this, "android.permission.ACTIVITY_RECOGNITION");
        super.onRestart();
    }

    @Override
    public void onResume() {
        // Restarts WebView timers and dismisses a loading dialog left up by an ad or video screen.
        if (agentWeb != null && agentWeb.getWebCreator() != null && agentWeb.getWebCreator().getWebView() != null) {
            agentWeb.getWebCreator().getWebView().resumeTimers();
        }
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        super.onResume();
        // Restarts the countdown cancelled in onStop, but only while the reward countdown has
        // not finished.
        if (!adverShown && progress < adverTotalSeconds) {
            startProgressTimer();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }


    /**
     * Stops the countdown while hidden; onResume restarts it.
     */
    @Override
    public void onStop() {
        super.onStop();
        cancelProgressTimer();
    }

    /**
     * Handles clicks on the bound views; each case names the navigation, ad, limit or report
     * action its button runs.
     */
    @OnClick({2131297175, 2131298424, 2131297890, 2131298654, 2131298659, 2131298660, 2131298661, 2131298662,
            2131298663, 2131298664, 2131298665, 2131298666, 2131298655, 2131299302, 2131298656, 2131298657, 2131298658,
            2131297973, 2131298067})
    public void onViewClicked(View view) {
        if (kvStore == null)
            kvStore = WrapperApplication.getDefaultMmkv();
        switch (view.getId()) {
            // Back in the title goes back in page history first and leaves the screen only when
            // there is none.
            case R.id.ll_left:
                if (agentWeb.getWebCreator().getWebView().canGoBack())
                    agentWeb.getWebCreator().getWebView().goBack();
                else
                    onBackPressedSupport();
                break;
            case R.id.iv_title_right:
                showShareDialog();
                break;
            case R.id.ll_rlght:
                agentWeb.getWebCreator().getWebView().goForward();
                break;
            case R.id.tv_3:
                pickAndShowAd();
                break;
            case R.id.ll_con_link:
                launch(mActivity, adverParameter);
                break;
            // Before the countdown ends this shows the seconds left; after, it fetches the red
            // envelope state.
            case R.id.rl_web_reward:
                if (!adverShown) {
                    showAdverDialog();
                } else {
                    loadRedEnvelopeInfo();
                }
                break;

            case R.id.tv_1:
                loadInterstitial();
                break;
            case R.id.tv_2:
                loadBannerAd();
                break;
            case R.id.tv_6:
                kvStore.encode("ad_start_limit_time", 0);
                kvStore.encode("ad_start_limit_time_tomorrow", false);
                logMessage("取消限制");
                break;
            // Sets only the time, so whether the limit lasts an hour or a day follows the stored
            // tomorrow flag.
            case R.id.tv_4:
                kvStore.encode("ad_start_limit_time", System.currentTimeMillis());
                logMessage("设置限制一小时");
                break;
            // Sets a limit for the rest of today.
            case R.id.tv_5:
                logMessage("设置限制同一天");
                kvStore.encode("ad_start_limit_time", System.currentTimeMillis());
                kvStore.encode("ad_start_limit_time_tomorrow", true);
                break;
            case R.id.tv_7:
                kvStore.encode("ad_start_limit_time", 0);
                break;
            case R.id.tv_8:
                kvStore.encode("ad_start_limit_time", 0);
                kvStore.encode("ad_start_limit_time_tomorrow", false);
                break;
            case R.id.tv_10:
                switchBannerPlatform();
                break;
            case R.id.tv_12:
                reportAdError("测试");
                break;
            case R.id.tv_11:
                reportAdOpen(false);
                break;
            case R.id.tv_13:
                // Requests the app-served video for ad id "111".
                getVideoIsShow("111");
                break;
            default:
                break;
        }
    }


    /**
     * Receives every successful response, matched by the endpoint the event contains.
     */
    @Override
    public void showContentView(String event, BaseVo baseVo) {
        if (event.contains("api/auth/get_auth_code.html")) {
            onAuthCodeReceived((AuthCodeVo) baseVo);
        } else if (event.contains("api/news/news_favorite.html")) {
            // Flips the local favourite flag and shows the new state, then posts GeneralEvent(1).
            if (webViewVo.value.is_collection == 0) {
                webViewVo.value.is_collection = 1;
                showToast(getString(R.string.s_collection_success));
            } else {
                webViewVo.value.is_collection = 0;
                showToast(getString(R.string.s_cancel_success));
            }
            EventDispatcher.getDefault().post(new GeneralEvent(1));
        } else if (event.contains("api/message/get_platform_base_info.html")) {
            startActivityForResult(PlatformDetailsActivity.newIntent(mActivity, (PlatformBaseVo) baseVo, saasId), 2);
        } else if (event.contains("api/outer_favorite/add_one.html")) {
            FavoritesVo vo = (FavoritesVo) baseVo;
            if (vo.is_favorite == 1) {
                showToast(getString(R.string.s_collection_success));
            } else {
                showToast(getString(R.string.s_has_been_cancelled));
            }
            EventDispatcher.getDefault().post(new GeneralEvent(1));
        } else if (event.contains("api/user/get_user_info")) {
            userInfo = (UserInfoIdVo) baseVo;
            // auth_status 0 and 4 show a toast, 2 and 3 open real-name input; other values do
            // nothing.
            switch (userInfo.auth_status) {
                case 0:
                    showToast(getString(R.string.s_function_disabled));
                    break;
                case 2:
                    startActivity(RealInputDataActivity.newIntent(mActivity));
                    break;
                case 3:
                    startActivity(RealInputDataActivity.newIntent(mActivity));
                    break;
                case 4:
                    showToast(getString(R.string.s_verification_under_way));
                    break;
            }
        } else if (event.contains("api/v161.platform/get_outer_app_scheme.html")) {
            // Builds the page: stores the schemes, sets icons and share data, destroys any
            // previous AgentWeb and empties the container, then creates a new one.
            schemeData = (SchemeVo) baseVo;
            updateTitleIcons();
            buildShareData();
            if (agentWeb != null) {
                agentWeb.getWebLifeCycle().onDestroy();
                layout_container.removeAllViews();
            }
            initAgentWeb();
        } else if (event.contains("api/v180.news/get_adver_redpackage_info.html")) {
            ClickRedEnvelopesVo redEnvelopesVo = (ClickRedEnvelopesVo) baseVo;
            // detail_info opens the details screen; every other value opens the dialog.
            switch (redEnvelopesVo.next_page) {
                case "detail_info":
                    startActivity(ConsultingRedEnvelopeDetailsActivity.createIntent(mActivity, redEnvelopesVo));
                    break;
                default:
                    showRedEnvelopeDialog(redEnvelopesVo);
                    break;
            }

        } else if (event.contains("api/v180.news/open_adver_redpackage.html")) {
            loadRedEnvelopeInfo();
        } else if (event.contains("api/common/get_video_link_by_ad_id.html")) {
            downloadAndPlayVideo((VideoLink) baseVo);
        }
    }

    /**
     * Share results delivered as WxEvent are handled like other share results.
     */
    @Subscribe
    public void onWxEvent(WxEvent event) {
        onShareResult(event.code);
    }

    /**
     * Loads the url the mini program passed back.
     */
    @Subscribe
    public void onWxXCXEvent(ExtraDataEvent event) {
        agentWeb.getUrlLoader().loadUrl(event.extraData);
        Log.i("zhbwx", "4=" + event.extraData);
    }

    /**
     * Required by TencentLocationListener; status changes are ignored.
     */
    @Override
    public void onStatusUpdate(String state, int code, String message) {
    }


    /**
     * Labels for the task types logged by onRewardStepVerify; unknown types give an empty string.
     */
    private String getActionText(int action) {
        switch (action) {
            case 0:
                return "观看视频";
            case 1:
                return "浏览落地页";
            case 2:
                return "使用APP";
            default:
                return "";
        }
    }

    /**
     * Loads a KsRewardVideoAd for the numeric id and shows the first returned ad with a null
     * config. An error moves to the next platform, shows a toast and reports it.
     */
    public void loadKsRewardVideo(String adId) {

        rewardVideoAd = null;
        KsScene scene = new KsScene.Builder(Long.valueOf(adId))
                .setBackUrl("ksad://returnback")
                .screenOrientation(lastResultCode)
                .build();


        KsLoadManager.RewardVideoAdListener rewardVideoAdListener =
                new KsLoadManager.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        switchAdPlatform();
                        showToastFor(WebViewActivity.this, "快手 激励视频广告请求失败" + code + msg);
                        reportAdErrorFor(WebViewActivity.this, "快手广告异常code=" + code + " msg=" + msg);
                    }

                    @Override
                    public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> adList) {

                    }

                    @Override
                    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
                        if (adList != null && adList.size() > 0) {
                            setRewardVideoAd(WebViewActivity.this, adList.get(0));
                            showToastFor(WebViewActivity.this, "快手 激励视频广告请求成功");
                            showRewardVideoAd(null);
                        }

                    }
                };

        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, rewardVideoAdListener);
    }
    public static final int STATE_ONE = 1;


    public class AgentHolder {

        /**
         * The AgentWeb that existed when this holder was added; each rebuild of the page adds a
         * new holder.
         */
        public AgentWeb agentWeb;
        public WebViewActivity activity;

        public AgentHolder(WebViewActivity activity, AgentWeb agentWeb) {
            this.activity = activity;
            this.agentWeb = agentWeb;
        }

        @JavascriptInterface
        public void postTacptchaCode(String ticket, String randstr, String ret) {
            Log.i("zhbyzm", "ticket=" + ticket + "   randstr=" + randstr + " ret" + ret);
        }


        // 网页通过 JS 调用的事件分发入口
        @JavascriptInterface
        public void test(String json) {
            // Parses the message and runs the event on the UI thread, after checking that the
            // calling page is on an allowed host.
            Log.i("devweb", "aaa" + json);

            // 返回值未使用，下面解析的仍是原始 json
            json.replace("\\\"", "\"").replace("\"{\"", "{\"").replace("\"}\"", "\"}");
            Log.i("devxc", isMainThread() + "1");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only a page on a site that the screen itself loaded (its own url, or the reload
                    // url that such a page gave) may use the bridge; a page that a link took to
                    // another site gets no answer.
                    String pageHost = Uri.parse(String.valueOf(agentWeb.getWebCreator().getWebView().getUrl())).getHost();
                    // Opening host: currentUrl's host for web urls, otherwise the host of
                    // ApiEndpoints.baseUrl, against which HTML markup is loaded.
                    String openedHost = Uri.parse(currentUrl != null && currentUrl.startsWith("http") ? currentUrl : ApiEndpoints.baseUrl).getHost();
                    // Accepted when the page host matches the opening host or, once set, the host
                    // of reloadUrl; otherwise the message is dropped before webViewVo changes.
                    if (!TextUtils.equals(pageHost, openedHost) && (reloadUrl == null || !TextUtils.equals(pageHost, Uri.parse(reloadUrl).getHost()))) {
                        return;
                    }
                    // Any accepted message shows the share icon again, even on page type 3;
                    // hideShare hides it.
                    ivTitleRight.setVisibility(View.VISIBLE);
                    if (getKvStore(WebViewActivity.this) == null) {
                        setKvStore(WebViewActivity.this, WrapperApplication.getDefaultMmkv());
                    }
                    // Every accepted message replaces webViewVo before the switch; most cases then
                    // parse the same json again.
                    setWebViewVo(WebViewActivity.this, new Gson().fromJson(json,WebViewVo.class));
                    if (!TextUtils.isEmpty(getWebViewVo(WebViewActivity.this).event)){
                        switch (getWebViewVo(WebViewActivity.this).event) {
                            //APP传设置分享的参数
                            case "setShare":
                                setWebViewVo(WebViewActivity.this, new Gson().fromJson(json, WebViewVo.class));
                                if (getWebViewVo(WebViewActivity.this).value.show_btns != null) {
                                    // Only the first position is checked for "sendFriend":
                                    // show_btns ["qq","sendFriend"] becomes
                                    // ["sendFriend","qq","sendFriend"].
                                    getTags(WebViewActivity.this).clear();
                                    getTags(WebViewActivity.this).addAll(getWebViewVo(WebViewActivity.this).value.show_btns);
                                    if (!getWebViewVo(WebViewActivity.this).value.show_btns.get(0).equals("sendFriend")) {
                                        getTags(WebViewActivity.this).add(0, "sendFriend");
                                    }
                                    setCollection(WebViewActivity.this, getWebViewVo(WebViewActivity.this).value.is_collection==1?true:false);
                                }
                                // Missing fields become empty strings rather than keeping earlier
                                // values.
                                getShareData(WebViewActivity.this).url = !TextUtils.isEmpty(getWebViewVo(WebViewActivity.this).value.url) ? getWebViewVo(WebViewActivity.this).value.url : "";
                                getShareData(WebViewActivity.this).title = !TextUtils.isEmpty(getWebViewVo(WebViewActivity.this).value.title) ? getWebViewVo(WebViewActivity.this).value.title : "";
                                getShareData(WebViewActivity.this).imgUrl = !TextUtils.isEmpty(getWebViewVo(WebViewActivity.this).value.album) ? getWebViewVo(WebViewActivity.this).value.album : "";
                                getShareData(WebViewActivity.this).describe = !TextUtils.isEmpty(getWebViewVo(WebViewActivity.this).value.description) ? getWebViewVo(WebViewActivity.this).value.description : "";
                                break;
                            case EVENT_HIDE_SHARE:
                                setWebViewVo(WebViewActivity.this, new Gson().fromJson(json, WebViewVo.class));
                                ivTitleRight.setVisibility(View.GONE);
                                break;
                            case "toLogin":
                                setWebViewVo(WebViewActivity.this, new Gson().fromJson(json, WebViewVo.class));
                                activity.startActivity(LoginActivity.createIntent(activity));
                                break;
                            case EVENT_GET_AUTH_CODE:
                                setWebViewVo(WebViewActivity.this, new Gson().fromJson(json, WebViewVo.class));
                                // login_repeat 5 tells onMemberEvent to only close the screen
                                // after the login this event may start.
                                getKvStore(WebViewActivity.this).encode("login_repeat", 5);
                                // Logged in: request the code now; otherwise the login screen
                                // opens with request code 8.
                                if (WrapperApplication.hasMemberVo()) {
                                    // 已经登录
                                    triggerRequestAuthCode(WebViewActivity.this, getWebViewVo(WebViewActivity.this).value.platform_num);
                                } else {
                                    // 跳转登录
                                    activity.startActivityForResult(LoginActivity.createIntent(activity), 8);
                                }
                                break;

                            case EVENT_SAVE_IMAGE:
                                setWebViewVo(WebViewActivity.this, new Gson().fromJson(json, WebViewVo.class));
                                // A message can carry both img_url and img_list_url, and both are
                                // saved.
                                if (getWebViewVo(WebViewActivity.this) != null && getWebViewVo(WebViewActivity.this).value != null && !TextUtils.isEmpty(getWebViewVo(WebViewActivity.this).value.img_url)) {
                                    // 单张图片
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ImageUtils.saveImage(ImageUtils.downloadImage(getWebViewVo(WebViewActivity.this).value.img_url));
                                        }
                                    }).start();
                                }
                                if (getWebViewVo(WebViewActivity.this) != null && getWebViewVo(WebViewActivity.this).value != null && getWebViewVo(WebViewActivity.this).value.img_list_url != null) {
                                    // 多张图片
                                    saveImagesInBackground(getWebViewVo(WebViewActivity.this).value.img_list_url);
                                }
                                break;

                            case EVENT_SAVE_IMAGE_LIST:
                                setWebViewVo(WebViewActivity.this, new Gson().fromJson(json, WebViewVo.class));
                                if (getWebViewVo(WebViewActivity.this) != null && getWebViewVo(WebViewActivity.this).value != null && getWebViewVo(WebViewActivity.this).value.img_list_url != null) {
                                    saveImagesInBackground(getWebViewVo(WebViewActivity.this).value.img_list_url);
                                }
                                break;

                            case EVENT_OPEN_QR_CODE:
                                setWebViewVo(WebViewActivity.this, new Gson().fromJson(json,WebViewVo.class));
                                triggerQrScan(WebViewActivity.this);
                                break;

                            case EVENT_START_REAL_NAME_AUTH:
                                setWebViewVo(WebViewActivity.this, new Gson().fromJson(json, WebViewVo.class));
                                // The callback link becomes reloadUrl, loaded on result code 21
                                // and allowed on the bridge.
                                setReloadUrl(WebViewActivity.this, getWebViewVo(WebViewActivity.this).value.callback_link);
                                // Logged in: fetch user info, whose auth_status decides the next
                                // step in showContentView.
                                if (WrapperApplication.hasMemberVo()) {
                                    // 已经登录
                                    getUserInfo();
                                } else {
                                    // 跳转登录
                                    activity.startActivityForResult(LoginActivity.createIntent(activity), 8);
                                }
                                break;

                            case "getScheme":

                                break;

                            case EVENT_GET_USER_LOOK_VIDEO_TIME:
                                setWebViewVo(WebViewActivity.this, new Gson().fromJson(json, WebViewVo.class));
                                setLastCallback(WebViewActivity.this, getWebViewVo(WebViewActivity.this).value.callback_name);
                                // Watch_duration is stored in milliseconds; 125400 becomes "125".
                                String value =  "{"+"\"time\":"+"\"" + WrapperApplication.getDefaultMmkv().decodeLong("Watch_duration")/1000 + "\""+"}";
                                // Answers as AppSdk.<callback>('<name>','{"time":"125"}').
                                String script = String.format("AppSdk.%1$s('%2$s','%3$s')", getWebViewVo(WebViewActivity.this).callback,getLastCallback(WebViewActivity.this),value);
                                agentWeb.getJsAccessEntrace().quickCallJs(script);
                                break;

                            case "openJuheAd":
                                setWebViewVo(WebViewActivity.this, new Gson().fromJson(json,WebViewVo.class));
                                // type "1" loads an interstitial, "2" a reward ad, "3" a banner.
                                if(getWebViewVo(WebViewActivity.this).value.type.equals("1")){
                                    triggerInterstitialLoad(WebViewActivity.this);
                                } else if (getWebViewVo(WebViewActivity.this).value.type.equals("2")){
                                    // An adid listed in ad_jili_customer_ids plays the app's own
                                    // video after the storage check; any other value runs the
                                    // rotation.
                                    if (!TextUtils.isEmpty(getWebViewVo(WebViewActivity.this).value.adid) && getConfigs(WebViewActivity.this).ad_jili_customer_ids != null && getConfigs(WebViewActivity.this).ad_jili_customer_ids.contains(getWebViewVo(WebViewActivity.this).value.adid)) {
                                        triggerLoadingDialog(WebViewActivity.this);
                                        startTimeoutTimer();
                                        setAdId(WebViewActivity.this, getWebViewVo(WebViewActivity.this).value.adid);
                                        setAdverSubtitle(WebViewActivity.this, getWebViewVo(WebViewActivity.this).value.adid);
                                        PermissionHelper.requestPermissions(getPackageManager(), REQUEST_CODE_FOR_STORAGE_AD, WebViewActivity.this, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
                                    } else {
                                        if(getKvStore(WebViewActivity.this) == null){
                                            setKvStore(WebViewActivity.this, WrapperApplication.getDefaultMmkv());
                                        }
                                        triggerPickAndShowAd(WebViewActivity.this);
                                    }

                                } else if (getWebViewVo(WebViewActivity.this).value.type.equals("3")){
                                    // Banner loading runs on the UI thread through loadBannerAd.
                                    setAdState(WebViewActivity.this, 2);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            triggerBannerLoad(WebViewActivity.this);
                                        }
                                    });

                                }

                                break;

                            case EVENT_OPEN_WEB_PAGE:
                                setWebViewVo(WebViewActivity.this, new Gson().fromJson(json, WebViewVo.class));
                                WebParameterVo vo = new WebParameterVo();
                                vo.loadUrl = getWebViewVo(WebViewActivity.this).value.url;
                                // Opens the url in a new screen with page type 3, which hides the
                                // share icon.
                                activity.startActivity(WebViewActivity.createIntent(activity, vo, WEB_PAGE_TYPE));
                                break;

                            case EVENT_OPEN_NEWS_BANNER_AD:
                                setWebViewVo(WebViewActivity.this, new Gson().fromJson(json, WebViewVo.class));
                                setAdState(WebViewActivity.this, 2);
                                // Daily cap: on the day of the last close, banners load while
                                // closes are below one_day_times and more than next_time seconds
                                // have passed; on another day both counters reset and the banner
                                // loads. With next_time 60 and a close at 10:00:00, a request at
                                // 10:00:30 loads nothing and one at 10:01:01 loads.
                                if (DateUtils.isToday(getKvStore(WebViewActivity.this).decodeLong("ad_app_news_next_time"))) {
                                    setAdCount(WebViewActivity.this, getWebViewVo(WebViewActivity.this).value.one_day_times);
                                    if (getWebViewVo(WebViewActivity.this).value.one_day_times != 0) {
                                        if (getWebViewVo(WebViewActivity.this).value.one_day_times > getKvStore(WebViewActivity.this).decodeInt("ad_app_news_one_day_times")) {
                                            if (System.currentTimeMillis() - WrapperApplication.getDefaultMmkv().decodeLong("ad_app_news_next_time") > getWebViewVo(WebViewActivity.this).value.next_time * 1000L) {
                                                triggerBannerLoad(WebViewActivity.this);
                                            }
                                        }
                                    } else {
                                        // one_day_times 0 means no cap: only the time gap applies
                                        // and the stored count is reset.
                                        getKvStore(WebViewActivity.this).encode("ad_app_news_one_day_times", 0);
                                        if (System.currentTimeMillis() - WrapperApplication.getDefaultMmkv().decodeLong("ad_app_news_next_time") > getWebViewVo(WebViewActivity.this).value.next_time * 1000L) {
                                            triggerBannerLoad(WebViewActivity.this);
                                        }
                                    }
                                } else {
                                    getKvStore(WebViewActivity.this).encode("ad_app_news_next_time", 0);
                                    getKvStore(WebViewActivity.this).encode("ad_app_news_one_day_times", 0);
                                    triggerBannerLoad(WebViewActivity.this);
                                }

                                break;

                            case EVENT_GET_RSA_ENCRYPT_PARAM:
                                // Keeps this message for sendSignToJs, which answers after signing
                                // value.str.
                                setCallbackVo(WebViewActivity.this, getWebViewVo(WebViewActivity.this));
                                sendSignToJsVia(WebViewActivity.this, getWebViewVo(WebViewActivity.this).value.str);
                                break;

                            case "setNewsAdverHb":
                                // Parsed into its own object; the countdown fields come from here.
                                WebViewVo adverVo = new Gson().fromJson(json, WebViewVo.class);
                                setAdverShown(WebViewActivity.this, false);
                                setNewsId(WebViewActivity.this, (adverVo.value.news_id));
                                // time_len 30 gives allMaxTime 30 and 1500 ticks.
                                setTimeLen(WebViewActivity.this, adverVo.value.time_len);
                                setUserId(WebViewActivity.this, (adverVo.value.user_id));
                                RlWebReward.setVisibility(View.VISIBLE);
                                // 获取当前用户ID
                                if (getUserId(WebViewActivity.this).equals(WrapperApplication.getV2TIMManager().getLoginUser())) {
                                    // When the author id is the logged-in IM user, the reward is
                                    // marked earned at once and no timer starts.
                                    setAdverShown(WebViewActivity.this, true);
                                    activity.myWebProgress.setOnCenterDraw(new CenterDraw(activity, CenterDrawables.drawables[0]));
                                    myWebProgress.setMax(0);
                                    myWebProgress.postInvalidate();
                                } else {
                                    // Otherwise the arc is sized in ticks and the 20 ms countdown
                                    // starts from 0.
                                    setCurrentCount(WebViewActivity.this, 0);
                                    setProgressStep(WebViewActivity.this, (adverVo.value.time_len * 1000) / 20);
                                    myWebProgress.setMax(getAdverTotalSeconds(WebViewActivity.this));
                                    activity.myWebProgress.setOnCenterDraw(new CenterDraw(activity, CenterDrawables.drawables[0]));
                                    startProgressTimer();
                                }
                                break;

                            case EVENT_OPEN_MAP:
                                activity.startActivity(MapActivity.createIntent(activity, getWebViewVo(WebViewActivity.this).value.latitude, getWebViewVo(WebViewActivity.this).value.longitude, getWebViewVo(WebViewActivity.this).value.scale, getWebViewVo(WebViewActivity.this).value.name, getWebViewVo(WebViewActivity.this).value.address));
                                break;

                            case "setNewsExtendLink":
                                setAdverParameter(WebViewActivity.this, new WebParameterVo());
                                getAdverParameter(WebViewActivity.this).title = getWebViewVo(WebViewActivity.this).value.title;
                                getAdverParameter(WebViewActivity.this).loadUrl = getWebViewVo(WebViewActivity.this).value.url;
                                getAdverParameter(WebViewActivity.this).platform_num = getWebViewVo(WebViewActivity.this).value.platform_num;
                                setNewsBannerVisible(WebViewActivity.this, true);
                                llConLink.setVisibility(View.VISIBLE);
                                // Alpha 100 of 255 makes the row's background partly transparent.
                                llConLink.getBackground().setAlpha(100);
                                // icon_type 1 to 3 choose an icon; other values keep the current
                                // image.
                                switch (getWebViewVo(WebViewActivity.this).value.icon_type) {
                                    case 1:
                                        ivConSvLink.setImageResource(R.mipmap.icon_lianjie);
                                        break;
                                    case 2:
                                        ivConSvLink.setImageResource(R.mipmap.icon_gwd);
                                        break;

                                    case 3:
                                        ivConSvLink.setImageResource(R.mipmap.icon_dianpu);

                                        break;

                                }
                                tvConLinkName.setText(getAdverParameter(WebViewActivity.this).title);

                                break;

                            case "showTuiGuang":
                                if (isTuiGuangShown(WebViewActivity.this)) {
                                    llConLink.setVisibility(View.VISIBLE);
                                }

                                break;

                            case "hideTuiGuang":
                                llConLink.setVisibility(View.GONE);
                                break;

                            case "toUserIndex":

                                setWebViewVo(WebViewActivity.this, new Gson().fromJson(json, WebViewVo.class));
                                UserHomeActivity.start(activity, getWebViewVo(WebViewActivity.this).value.user_id);
                                // Zero animations make the switch to the user page instant.
                                overridePendingTransition(0, 0);
                                break;

                            case "openMiniProgram":
                                // Launches the mini program given by the message's appId,
                                // userName, path and type.
                                IWXAPI api = WXAPIFactory.createWXAPI(WrapperApplication.getApplicationInstance(), getWebViewVo(WebViewActivity.this).value.appId);
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                req.userName = getWebViewVo(WebViewActivity.this).value.userName;
                                req.path = getWebViewVo(WebViewActivity.this).value.path;
                                req.miniprogramType = getWebViewVo(WebViewActivity.this).value.miniProgramType;
                                api.sendReq(req);
                                break;

                            case "openSandeMiniProgram":
                                WebViewVo.ValueBean.PayDataDTO pay_data = getWebViewVo(WebViewActivity.this).value.pay_data;
                                // The pay data is serialized back to JSON for the payment SDK and
                                // also passed as the object.
                                startPaymentFor(WebViewActivity.this, new Gson().toJson(pay_data),pay_data);
                                break;

                            case "sendEquipmentSteps":
                                // Code 54: a grant stores get_is_open_setp and posts
                                // StepPermissionEvent.
                                PermissionHelper.requestPermissions(activity.getPackageManager(), 54, WebViewActivity.this, "android.permission.ACTIVITY_RECOGNITION");

                                break;

                        }

                    }

                }
            });
        }

    }
}
