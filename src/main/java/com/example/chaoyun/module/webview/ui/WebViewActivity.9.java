package com.example.chaoyun.module.webview.ui;

import app.net.error.ApiError;
import app.core.AdUtil;
import app.core.LocationCache;
import app.core.bus.event.StepEvent;
import app.core.helper.ActionHelper;
import app.core.helper.ActivityBinder;
import app.core.util.AppConstants;
import app.core.util.DateUtil;
import app.core.util.PermissionHelper;
import app.scan.qrcode.ScanIntentHelper;
import app.scan.qrcode.ScanResult;
import app.widget.progress.CenterTextDraw;
import support.event.bus.EventDispatcher;
import skin.lib.core.theme.ThemeColorHelper;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.bumptech.glide.Glide;
import com.czp.library.ArcProgress;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.webview.ShareDialog;
import com.example.chaoyun.module.webview.vo.WebViewVo;
import com.just.agentweb.AgentWeb;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.pay.paytypelibrary.base.OrderInfo;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.winds.widget.usage.TitleView;

public class WebViewActivity extends WrapperMvpActivity<CommonPresenter> implements ShareDialog.ShareListener, ActionHelper.ActionListener, PermissionHelper.PermissionCallback, TencentLocationListener, LocationSource {
    public static final String TO_USER_INDEX = "toUserIndex";

    public AgentWeb agentWeb;
    public String currentUrl;
    public int pageType;
    public String title;
    public WebParameterVo webParameter;
    public WebViewVo webViewVo;
    public String reloadUrl;
    public MMKV kvStore;
    public RewardVideoAD rewardVideoAD;
    public UnifiedBannerView bannerView;
    public WebParameterVo adverParameter;
    public boolean adverShown;
    public int adverTotalSeconds;
    public ConfigsVo configs;
    public String pendingUrl;
    public boolean fullScreen;
    public int loadState;

    @BindView(R.id.iv_loadings)
    public ImageView iv_loadings;
    @BindView(R.id.my_web_progress)
    public ArcProgress myWebProgress;

    //插屏
    public KsInterstitialAd interstitialAd2;

    public TencentLocationRequest locationRequest;
    public TencentLocationManager locationManager;
    public Timer timer;
    public SupportMapFragment mapFragment;
    public TencentMap tencentMap;
    public boolean locationEnabled;
    public int progress;
    public Timer timer2;
    public TimerTask timeoutTask;//监听较长等待
    public FragmentManager fragmentManager;

    @BindView(R.id.views)
    public View views;

    public boolean adLoaded = false;
    public String adverSubtitle = "";
    public int adType = 0;
    public int adPosition = -1;
    public String adId = "";
    public int bannerAdType = 0;
    public int bannerAdPosition = -1;
    public String bannerAdKey = "";
    public boolean interstitialRequesting = false;
    public int lastResultCode = 0;

    @Override
    public void deactivate() {
        // Drops both references, so repeat calls do nothing more.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager = null;
        }
        locationRequest = null;
    }

    @Override
    public void havePermission(int requestCode) {
        switch (requestCode) {
            case 41:
                loadVideoLink(adverSubtitle);
                break;
            case 40:
                showSaveImageDialog(pendingUrl);
                break;
            case 54://开启步数
                // The flag is stored before the event is posted, so a handler that reads it sees
                // true.
                kvStore.encode("get_is_open_setp", true);
                EventDispatcher.getDefault().post(new StepEvent());
                break;
            case 36://定位
                initLocation();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, @Nullable Intent intent) {
        if (kvStore == null) {
            kvStore = WrapperApplication.getMmkv();
        }
        // Resets login_repeat to 0 each time this page is set up.
        kvStore.encode("login_repeat", 0);
        configs = WrapperApplication.getConfigs();
        ActivityBinder.bind(this);
        // The page type defaults to 2 when the extra is absent.
        pageType = getIntent().getIntExtra("type", 2);
        webParameter = (WebParameterVo) getIntent().getSerializableExtra("webParameterVo");
        fullScreen = getIntent().getBooleanExtra("isShowForwardAndBack", false);
        // The webParameterVo extra is required; it is dereferenced here without a check.
        currentUrl = webParameter.loadUrl;
        title = webParameter.title;
        // Color.parseColor throws if the theme color string is not a valid color.
        views.setBackgroundColor(Color.parseColor(ThemeColorHelper.getThemeColor()));
        Glide.with(mActivity)
                .load(R.drawable.loading)
                .into(iv_loadings);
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

    @Override
    public void loadData(Bundle savedInstanceState, @Nullable Intent intent) {
        // The location path runs only when is_open_gps is exactly 1. The map fragment is looked up
        // once, while all three references are null.
        if (webParameter != null && webParameter.is_open_gps == 1) {
            if (fragmentManager == null && mapFragment == null && tencentMap == null) {
                fragmentManager = getSupportFragmentManager();
                mapFragment = (SupportMapFragment) fragmentManager.findFragmentById(R.id.map_frag);
                tencentMap = mapFragment.getMap();
            }
            locationEnabled = true;
            // A valid cached location is used without asking for permission. Otherwise request 36
            // is made, which leads to initLocation in havePermission.
            if (LocationCache.hasValidLocation()) {
                initLocationInfo();
            } else {
                PermissionHelper.checkPermission(mActivity.getPackageManager(), 36, this,
                        "android.permission.ACCESS_FINE_LOCATION");
            }
        } else {
            loadOuterAppScheme();
        }
    }

    /**
     * bannerAd
     */
    public UnifiedBannerView loadBanner(String loadUrl) {
        // A banner view is built only once; later calls reuse it and ignore loadUrl.
        if (bannerView == null) {
            if (bannerView != null) {
                bannerView.destroy();
            }
            bannerView = new UnifiedBannerView(this, loadUrl, createBannerListener());
            bannerView.setLoadAdParams(AdUtil.createLoadAdParams("banner"));
        }
        // Applied on every call, including when the existing view is reused.
        bannerView.setRefresh(30);
        return bannerView;
    }

    /**
     * 优量汇可关闭广告加载
     */
    public RewardVideoAD loadRewardVideo(String calckKsId) {
        // A cached ad is returned as is. A newly built ad is only returned, not assigned to
        // rewardVideoAD.
        RewardVideoAD ad = rewardVideoAD;
        if (ad == null) {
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
        // Cancels any earlier ticker so only one runs. The task starts after 20 ms and repeats
        // every 20 ms on the Timer thread. An exception escaping a TimerTask would kill the Timer
        // thread, hence the catch.
        cancelProgressTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    if (getProgress(WebViewActivity.this) < getMaxProgress(WebViewActivity.this)) {
                        incrementProgress(WebViewActivity.this);
                    } else {
                        // Once progress reaches the maximum the ticker stops and adverShown
                        // becomes true.
                        cancelProgressTimer();
                        setAdverShown(WebViewActivity.this, true);
                        myWebProgress.setOnCenterDraw(new CenterTextDraw(getOwnerActivity(WebViewActivity.this),
                                AppConstants.CENTER_TEXTS[0]));
                        myWebProgress.setMax(0);
                        myWebProgress.OooO0OO();
                    }
                    Log.i("timessssss123", DateUtil.format(System.currentTimeMillis(), "HH:mm:ss"));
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
        // Only one interstitial request at a time. The flag is cleared in onError and
        // onInterstitialAdLoad, not in onRequestResult.
        if (interstitialRequesting) {
            return;
        }
        interstitialRequesting = true;
        interstitialAd2 = null;
        // ad_app_index_key must be a numeric string for Long.valueOf.
        KsScene scene = new KsScene.Builder(Long.valueOf(configs.ad_app_index_key)).setBackUrl("ksad://returnback")
                .build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        loadManager.loadInterstitialAd(scene,
                new KsLoadManager.InterstitialAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        showAdToast(WebViewActivity.this, "快手插屏广告请求失败" + code + msg);
                        setInterstitialRequesting(WebViewActivity.this, false);
                    }

                    @Override
                    public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> ksInterstitialAds) {
                        setInterstitialRequesting(WebViewActivity.this, false);
                        // A null or empty list shows nothing; otherwise only the first ad is used.
                        if (ksInterstitialAds == null || ksInterstitialAds.size() <= 0) {
                            return;
                        }
                        setKsAd(WebViewActivity.this, ksInterstitialAds.get(0));
                        showAdToast(WebViewActivity.this, "快手插屏广告请求成功");
                        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                                .videoSoundEnable(true)
                                .showLandscape(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                                .build();
                        showInterstitial(WebViewActivity.this, config);
                    }

                    @Override
                    public void onRequestResult(int adNumber) {
                        showAdToast(WebViewActivity.this, "快手插屏广告请求填充个数 " + adNumber);
                    }
                });
    }

    /**
     * 打开微信小程序完成支付
     */
    public void launchWxMiniProgram(OrderInfo orderInfo) {
        String wxAppId = orderInfo.getWxAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, wxAppId);
        api.registerApp(wxAppId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = orderInfo.getGhOriId();
        // The token is appended directly, so the path must already end with '?' or '&'. For
        // example, "pages/pay?" gives "pages/pay?token_id=abc".
        req.path = orderInfo.getPathUrl() + "token_id=" + orderInfo.getTokenId();
        // The mini program type must be numeric or parseInt throws.
        req.miniprogramType = Integer.parseInt(orderInfo.getMiniProgramType());
        api.sendReq(req);
    }

    /**
     * 开始定时器
     */
    public void startTimeoutTimer() {
        // Does nothing while a timeout is already pending. After 10 * 1000 = 10000 ms it switches
        // to the UI thread, dismisses a showing dialog and clears both references so it can be
        // started again.
        if (timer2 == null && timeoutTask == null) {
            timer2 = new Timer();
            long second = 10 * 1000L;
            timeoutTask = new TimerTask() {
                @Override
                public void run() {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getDialog(WebViewActivity.this) != null) {
                                if (getDialog(WebViewActivity.this).isShowing()) {
                                    getDialog(WebViewActivity.this).dismiss();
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
        // Picks the first entry after adPosition whose platform differs from the current one.
        // adPosition starts at -1, so index 0 is eligible on the first call. With platforms
        // [current, 2, 3], calls pick index 1, then index 2, and after that do nothing.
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
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 切换banner广告平台
     */
    public void switchBannerPlatform() {
        // Same forward walk as switchAdPlatform, with its own position. Platform 3 is also skipped
        // here, and the qb key is used.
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

    /**
     * Escapes text so it can sit inside a quoted JavaScript string. Both quote kinds are escaped
     * because the scan result ends up in single quotes nested inside a double-quoted argument.
     * U+2028 and U+2029 end a line inside older JavaScript string literals, so they are escaped
     * too. A null text throws here; the only caller checks for empty first.
     */
    private static String escapeJsString(String text) {
        // The extra 16 is only the starting capacity for a few escapes; the builder grows as
        // needed.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ScanResult result = ScanIntentHelper.parseActivityResult(requestCode, resultCode, data);
        Log.i("zhbqr", "" + data);
        // The scan result is handled whatever resultCode is, before the resultCode branches below.
        // webViewVo and webViewVo.value are used here without a check, so they must be set before
        // a scan result arrives.
        if (null != result) {
            if (!TextUtils.isEmpty(result.getResultText())) {
                String strResultText = result.getResultText();
                Log.i("zhbqr", "" + strResultText);
                String strReplaceText = escapeJsString(strResultText);
                Log.i("zhbqr", "" + strReplaceText);
                Log.i("zhbqr", "" + String.format("AppSdk.%1$s('%2$s',\"{'result':'%3$s'}\")", webViewVo.callback, webViewVo.value.callback_name, strReplaceText));
                //JS回调
                agentWeb.getJsAccessEntrace().quickCallJs(String.format("AppSdk.%1$s('%2$s',\"{'result':'%3$s'}\")", webViewVo.callback, webViewVo.value.callback_name, strReplaceText));
            }
        }
        // Only one of these branches runs. The share SDK only sees results whose code is not 21,
        // 8, 23 or 53.
        if (resultCode == 21) {
            if (!TextUtils.isEmpty(reloadUrl)) {
                agentWeb.getWebCreator().getWebView().loadUrl(reloadUrl);
            }
        } else if (resultCode == 8) {
            loadState++;
        } else if (resultCode == 23) {
            callJsWithStatus(webViewVo.callback, webViewVo.value.friend_callback, "1");
        } else if (resultCode == 53) {
            if (webViewVo != null && webViewVo.value != null && !TextUtils.isEmpty(webViewVo.value.callback_name) && !TextUtils.isEmpty(webViewVo.value.callback_name)) {
                agentWeb.getJsAccessEntrace().quickCallJs(String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')", webViewVo.callback, webViewVo.value.callback_name, 1));
                logMessage("app 自己廣告关闭:" + String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')", webViewVo.callback, webViewVo.value.callback_name, 1));
            }
            // Reopens one second later, and only when the returned intent carries a
            // webParameterVo. A null data skips it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    WebParameterVo webParameterVo = data != null ? (WebParameterVo) data.getSerializableExtra("webParameterVo") : null;
                    if (webParameterVo != null) {
                        start3(getActivity(WebViewActivity.this), webParameterVo);
                    }
                }
            }, 1000L);

        } else {
            // Failures inside the share SDK's result handling are swallowed so they cannot crash
            // the page.
            try {
                UMShareAPI.get(this.mActivity).onActivityResult(requestCode, resultCode, data);
            } catch (Exception ignored) {
            }
        }
    }

    //监听返回
    @Override
    public void onBackPressedSupport() {
        // The result must be set before super finishes the activity, otherwise the caller would
        // not receive 51.
        setResult(51);
        super.onBackPressedSupport();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each branch clears the flag the other branch adds, so this method never leaves both
        // flags set.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        // A failure while destroying the web view is swallowed so the timers are still cancelled
        // and super.onDestroy still runs.
        try {
            if (agentWeb != null) {
                if (agentWeb.getWebLifeCycle() != null) {
                    agentWeb.getWebLifeCycle().onDestroy();
                }
            }
        } catch (Exception ignored) {
        }
        // Both objects are created and cleared together in startTimeoutTimer, so both are checked
        // here.
        if (timer2 != null && timeoutTask != null) {
            timer2.cancel();
            timeoutTask.cancel();
            timer2 = null;
            timeoutTask = null;
        }
        super.onDestroy();
    }

    @Override
    public void onError(ApiError apiError) {
        super.onError(apiError);
        // Errors without a URL are left to super alone.
        if (apiError == null || TextUtils.isEmpty(apiError.getUrl())) {
            return;
        }
        // Matched by substring of the request URL; other failing requests get no toast here.
        if (apiError.getUrl().contains("api/v161.platform/get_outer_app_scheme.html")) {
            showToast(getString(R.string.s_restart_your_App));
        } else if (apiError.getUrl().contains("api/common/get_video_link_by_ad_id.html")) {
            showToast(getString(R.string.s_advertising_exception));
        }
    }

}
