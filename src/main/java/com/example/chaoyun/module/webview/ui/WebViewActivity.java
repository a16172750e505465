package com.example.chaoyun.module.webview.ui;

import lib.ads.core.sdk.helper.BaiduRewardVideoHelper;
import lib.ads.core.sdk.helper.InterstitialAdHelper;
import lib.app.core.events.EventHelper;
import lib.app.core.results.ResultHelper;
import lib.wrapper.core.mvp.presenter.MvpPresenter;
import app.ui.base.fragment.BaseDialog;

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
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen that hosts an AgentWeb page alongside native ad, share, map and location features. All
 * state lives in public fields, which the static helpers below read and write on a given instance.
 */
public class WebViewActivity extends WrapperMvpActivity<CommonPresenter> implements ShareDialog.ShareListener, EventHelper.Callback, ResultHelper.Listener, TencentLocationListener, LocationSource {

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
    @BindView(R.id.ll_wv_bottom)
    public LinearLayout ll_wv_bottom;
    @BindView(R.id.ll_con_link)
    public LinearLayout llConLink;
    @BindView(R.id.layout_container)
    public LinearLayout layout_container;
    @BindView(R.id.ic_loading)
    public RelativeLayout ic_loading;
    @BindView(R.id.iv_loadings)
    public ImageView iv_loadings;
    @BindView(R.id.my_web_progress)
    public ArcProgress myWebProgress;

    @BindView(R.id.tv_xx)
    public TextView tv_xx;
    @BindView(R.id.rl_banner)
    public RelativeLayout rl_banner;
    @BindView(R.id.bannerContainer_web)
    public ViewGroup bannerContainer_web;
    @BindView(R.id.rl_web_reward)
    public RelativeLayout RlWebReward;

    public AgentWeb agentWeb;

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
    public View noAdView;
    public WebParameterVo webParameter;
    public UserInfoIdVo userInfo;
    public SchemeVo schemeData;
    public String currentUrl;
    public WebViewVo webViewVo;
    public WebViewVo callbackVo;
    public MMKV kvStore;
    public String shareText;
    public ShareDataVo shareData;

    public static final String TO_USER_INDEX = "toUserIndex";
    public FragmentManager fragmentManager;
    /**
     * Starts as an empty list, so it is never null after construction.
     */
    public List<String> shareTargets = new ArrayList<>();

    public int shareChannel;

    public int selectedShareIndex = -1;
    public ConfigsVo configs;
    public static final int WEB_PAGE_TYPE = 3;
    /**
     * These dialogs are static, so one reference is shared by every instance of this activity and
     * stays held after an instance is destroyed.
     */
    public static AlertDialog adDialog;
    public static AlertDialog adDialogTwo;
    public static AlertDialog adDialogThree;
    public static final int AD_TYPE_ONE = 1;
    public static final int AD_TYPE_TWO = 2;
    // 广告是否正在显示
    public boolean adShowing = false;

    public boolean adLoaded = false;  // 广告是否已加载
    public boolean adEnabled = true;  // 广告开关，默认开启
    /**
     * adPosId starts as an empty string rather than null. String methods called on it will not
     * throw until it is reassigned to null.
     */
    public String adPosId = "";  //广告ID
    public String extendLink;  //宣传链接
    public String title;              // 标题
    public int pageType;       // 页面类型
    public boolean fullScreen;
    public String adverSubtitle = "";
    public int adType = 0;
    public int adPosition = -1;
    public String adId = "";
    public TimerTask timeoutTask;
    public int adRetryCount = 0;
    public int retryCount = 0;
    public boolean needReload;
    public String reloadUrl;  //刷新的链接
    public WebParameterVo adverParameter;

    public String rewardAdSlotId = "YOUR_REWARD_AD_SLOT_ID";
    public String lastUrl;               // 保存上一次URL
    public String newsId;                 //资讯详情页的ID
    public int progressStep;
    public int requestCount;
    public int lastResultCode;
    public String bannerAdKey = "";
    public int bannerAdPosition = -1;
    public boolean interstitialRequesting = false;
    public AdView bannerAdView;
    public String pendingUrl;  // 等待加载的链接
    public long lastAdTime;                    // 上次执行广告的时间
    public int adCount;
    public int currentCount;
    public int adPosition2Default = 0;
    public boolean isAdReady;

    public int adPosition2;

    public int adverTotalSeconds;
    public int adPlatform;
    public Timer timer2;
    public KsInterstitialAd interstitialAd2;
    public BaiduRewardVideoHelper adHelper;
    public InterstitialAdHelper interstitialAd3;

    public BaseDialog loadingDialog;
    public BaseDialog waitDialog;

    public UnifiedInterstitialAD interstitialAd;

    public UnifiedBannerView bannerView;

    public int loadState;
    public TencentLocationRequest locationRequest;
    public TencentLocationManager locationManager;

    public Timer timer;

    ////////////////////////////////////// 广告相关 ////////////////////////////////////////

    public KsRewardVideoAd rewardVideoAd;
    public boolean isVideoPlaying;  // 是否正在播放视频
    public RewardVideoAD rewardVideoAD;    // 广点通激励广告

    public SupportMapFragment mapFragment;

    public TencentMap tencentMap;
    public boolean adverShown;
    public boolean locationEnabled;
    /**
     * Both coordinates start at 0.0, which is also a valid position. A value of 0.0 alone does not
     * tell whether a location has been received.
     */
    public double latitude = 0.0;
    public double longitude = 0.0;

    /**
     * Each static helper from here on takes the activity as an explicit argument. Every setter
     * returns the value it just stored, so a call can sit inside an expression.
     */
    public static int getAdverTotalSeconds(WebViewActivity activity) {
        return activity.adverTotalSeconds;
    }

    /**
     * Post-increment: the method returns the count before adding one. For example, 5 is returned
     * and the field becomes 6.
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

    public static String signUrl(WebViewActivity activity, String s) {
        return activity.appendSignature(s);
    }

    public static UnifiedBannerView getBannerView(WebViewActivity activity) {
        return activity.bannerView;
    }

    public static UnifiedBannerView setBannerView(WebViewActivity activity, UnifiedBannerView view) {
        activity.bannerView = view;
        return view;
    }

    /**
     * getBaseActivity, getWindowActivity and getCurrentActivity all return the same mActivity
     * field.
     */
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

    /**
     * Builds the Baidu rewarded-video callbacks. Most of them only log; download success, failure,
     * close and show also change state.
     */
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
                // The ad is marked loaded on video download success, not in onAdLoaded, which only
                // logs.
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
                // A failed rewarded video calls retryBanner first, then logs and reports the error
                // message.
                retryBanner();
                logMessage("百度广告 激励视频 onAdFailed" + errorMsg);
                reportAdError("百度广告异常 msg=" + errorMsg);
            }

            // The page receives isComplete 1 on every close. playScale is only logged, and
            // rewardSuccess from onRewardVerify is not consulted here.
            @Override
            public void onAdClose(float playScale) {
                logMessage("百度广告 激励视频 onAdClose" + playScale);
                // The checks short-circuit left to right. value is read only when the vo is
                // non-null, and callback_name only when value is non-null. If any of them is
                // missing, no script runs.
                if (getWebViewVo(WebViewActivity.this) != null && getWebViewVo(WebViewActivity.this).value != null && !TextUtils.isEmpty(getWebViewVo(WebViewActivity.this).value.callback_name)) {
                    String callbackName = getWebViewVo(WebViewActivity.this).value.callback_name;
                    // Produces {"isComplete":"1"}. It uses double quotes so it can sit inside the
                    // single-quoted script argument below.
                    String result = "{\"isComplete\":\"" + 1 + "\"}";

                    if (!TextUtils.isEmpty(callbackName)) {
                        // Runs a script of the form
                        // AppSdk.<callback>('<callback_name>','{"isComplete":"1"}'). callbackName
                        // and the callback field are inserted as they are.
                        getAgentWeb(WebViewActivity.this).getJsAccessEntrace().quickCallJs(String.format("AppSdk.%1$s('%2$s','%3$s')", getWebViewVo(WebViewActivity.this).callback, callbackName, result));
                        logMessage("弹窗广告关闭:" + String.format("AppSdk.%1$s('%2$s','%3$s')", getWebViewVo(WebViewActivity.this).callback, callbackName, result));
                    }
                }
                // Runs on every close, whether or not the page callback fired.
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

    public static void triggerAdStateUpdate(WebViewActivity activity) {
        activity.updateAdState();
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

    /**
     * showToastFor, showToastVia, displayToast and postToast all forward to showToast.
     */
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

    public static void loadBannerView(WebViewActivity activity, ViewGroup group, String s, int i, int i1) {
        activity.loadBannerAd(group, s, i, i1);
    }

    public static FrameLayout.LayoutParams createFullWidthParams(WebViewActivity activity) {
        return activity.createFullWidthLayoutParams();
    }

    public static ShareDataVo getShareData(WebViewActivity activity) {
        return activity.shareData;
    }

    public static void showBannerFor(WebViewActivity activity, int i, String s) {
        activity.showBanner(i, s);
    }

    public static void triggerOuterAppScheme(WebViewActivity activity) {
        activity.loadOuterAppScheme();
    }

    public static TimerTask getTimeoutTask(WebViewActivity activity) {
        return activity.timeoutTask;
    }

    public static Timer getTimer2(WebViewActivity activity) {
        return activity.timer2;
    }

    /**
     * Reads the static field, so it returns whichever dialog any instance last stored there.
     */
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

    public static MvpPresenter getPresenter(WebViewActivity activity) {
        return activity.presenter;
    }

    public static void postToast(WebViewActivity activity, String s) {
        activity.showToast(s);
    }

    public static void reportAdErrorFor(WebViewActivity activity, String s) {
        activity.reportAdError(s);
    }

}
