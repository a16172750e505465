package com.example.chaoyun.module.webview.ui;

import support.ad.core.banner.api.AdHelper;
import support.ad.core.banner.api.BannerAdListener;
import support.base.common.AdLoadParams;
import support.base.common.util.LocationCallback;
import support.base.common.util.RequestHeaders;
import support.base.common.util.RequestParams;
import support.base.common.util.SignUtils;
import support.base.common.web.JsCallback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import com.baidu.mobads.sdk.api.ActionBarColorTheme;
import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AppActivity;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.valrabex.wrapper.vo.PlatformBaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.news.ui.PlatformDetailsActivity;
import com.example.chaoyun.module.webview.ShareDialog;
import com.example.chaoyun.module.webview.vo.AuthCodeVo;
import com.example.chaoyun.module.webview.vo.SchemeVo;
import com.example.chaoyun.module.webview.vo.WebViewVo;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.QuickCallJs;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import org.json.JSONObject;

public class WebViewActivity extends WrapperMvpActivity<CommonPresenter> implements ShareDialog.ShareListener, JsCallback.Listener, LocationCallback.Listener, LocationSource, TencentLocationListener {

    public static final String SET_SHARE_ACTION = "setShare";
    public static AlertDialog adDialog;
    public static AlertDialog adDialogThree;
    public static final String OPEN_MINI_PROGRAM = "openMiniProgram";
    public AgentWeb agentWeb;
    public WebParameterVo webParameter;
    public UnifiedInterstitialAD interstitialAd;
    public WebViewVo webViewVo;
    public int adverTotalSeconds;
    public ConfigsVo configs;
    public WebViewVo callbackVo;
    public AdHelper adHelper;
    public View noAdView;
    public KsRewardVideoAd rewardVideoAd;
    public AdView ad;
    public Timer timer2;
    public SupportMapFragment mapFragment;
    public int saasId;
    public Timer timer;
    public boolean adLoaded = false;
    public int adType = 0;
    public int retryCount = 0;
    public double longitude = 0;

    public static KsRewardVideoAd setRewardVideoAd(WebViewActivity activity, KsRewardVideoAd rewardVideoAd) {
        activity.rewardVideoAd = rewardVideoAd;
        return rewardVideoAd;
    }

    public static AlertDialog getAdDialogThree() {
        return adDialogThree;
    }

    public static void invokeShowSecondAdDialog(WebViewActivity activity, KsVideoPlayConfig config) {
        activity.showSecondAdDialog(config);
    }

    public static void invokeShowToast(WebViewActivity activity, String message) {
        activity.showToast(message);
    }

    public static String invokeGetLabel(WebViewActivity activity, int code) {
        return activity.getLabel(code);
    }

    public static AlertDialog getAdDialog() {
        return adDialog;
    }

    public static AdHelper getAdHelper(WebViewActivity activity) {
        return activity.adHelper;
    }

    public static Activity getHostActivity(WebViewActivity activity) {
        return activity.mActivity;
    }

    public static boolean invokeIsValid(WebViewActivity activity, String value) {
        return activity.isValid(value);
    }

    public static String encodeBase64(String text) {
        try {
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    private void loadBannerAd(final ViewGroup adLayout, final String posId, int width, int height) {
        if (ad != null) {
            ad.setListener(null);
            ad = null;
        }

        AppActivity.setActionBarColorTheme(ActionBarColorTheme.ACTION_BAR_BLUE_THEME);
        noAdView = getLayoutInflater().inflate(R.layout.no_ad_view, null);
        ad = new AdView(this, posId);
        ad.setListener(new BannerAdListener() {
            @Override
            public void onAdClick(JSONObject info) {
                WebViewActivity.showAdLog(WebViewActivity.this, "百度广告Banner 横幅广告 onAdClick ");
            }

            @Override
            public void onAdShow(JSONObject info) {
                WebViewActivity.showAdLog(WebViewActivity.this, "百度广告Banner 横幅广告 onAdShow " + info.toString());
            }

            @Override
            public void onAdFailed(String reason) {
                WebViewActivity.showAdLog(WebViewActivity.this, "百度广告Banner 横幅广告 onAdFailed " + reason);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                adLayout.removeAllViews();
                adLayout.addView(WebViewActivity.getNoAdView(WebViewActivity.this), params);
                WebViewActivity.this.switchBannerPlatform();
            }

            @Override
            public void onAdSwitch() {
                WebViewActivity.showAdLog(WebViewActivity.this, "百度广告Banner 横幅广告 onAdSwitch");
            }

            @Override
            public void onAdReady(AdView adView) {
                WebViewActivity.showAdLog(WebViewActivity.this, "百度广告Banner 横幅广告 onAdReady " + adView);
            }

            @Override
            public void onAdClose(JSONObject arg0) {
                WebViewActivity.showAdLog(WebViewActivity.this, "百度广告Banner 横幅广告 onAdClose");
            }
        });

        // 以屏幕短边为宽，按 width:height 比例计算横幅高度
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        int screenWidthPx = Math.min(dm.widthPixels, dm.heightPixels);
        int realHeight = screenWidthPx * height / width;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidthPx, realHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adLayout.addView(ad, params);

    }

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

    private UnifiedInterstitialADListener createInterstitialListener() {

        return new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                WebViewActivity.showAdLog(WebViewActivity.this, "插屏广告 onADReceive");
            }

            @Override
            public void onVideoCached() {
                WebViewActivity.showAdLog(WebViewActivity.this, "插屏广告 onVideoCached");
            }

            @Override
            public void onNoAD(AdError adError) {
                WebViewActivity.showAdLog(WebViewActivity.this, "插屏广告 adError");
            }

            @Override
            public void onRenderSuccess() {
                WebViewActivity.showAdLog(WebViewActivity.this, "插屏广告 onRenderSuccess");
                WrapperApplication.getDefaultMmkv().encode("this_ad_plaque", WrapperApplication.getDefaultMmkv().decodeInt("this_ad_plaque") + 1);
                WrapperApplication.getDefaultMmkv().encode("this_ad_plaque_last_open_time", System.currentTimeMillis());
                WebViewActivity.showAdLog(WebViewActivity.this, "onRenderSuccess");
                WebViewActivity.onAdFinished(WebViewActivity.this);
            }

            @Override
            public void onRenderFail() {
                WebViewActivity.showAdLog(WebViewActivity.this, "插屏广告 onRenderFail");
            }

            @Override
            public void onADOpened() {
                WebViewActivity.showAdLog(WebViewActivity.this, "插屏广告 onADOpened");
            }

            @Override
            public void onADClicked() {
                WebViewActivity.showAdLog(WebViewActivity.this, "插屏广告 onADClicked");
            }

            @Override
            public void onADExposure() {
                WebViewActivity.showAdLog(WebViewActivity.this, "插屏广告 onADExposure");
            }

            @Override
            public void onADClosed() {
                WebViewActivity.showAdLog(WebViewActivity.this, "插屏广告 onADClosed");
                if (!TextUtils.isEmpty(WebViewActivity.getWebViewVo(WebViewActivity.this).value.callback_name)) {
                    QuickCallJs quickCallJs = WebViewActivity.getAgentWeb(WebViewActivity.this).getJsAccessEntrace();
                    quickCallJs.quickCallJs(String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')", WebViewActivity.getWebViewVo(WebViewActivity.this).callback, WebViewActivity.getWebViewVo(WebViewActivity.this).value.callback_name, 1));
                }
                WebViewActivity.showAdLog(WebViewActivity.this, "弹窗广告关闭:" + String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')", WebViewActivity.getWebViewVo(WebViewActivity.this).callback, WebViewActivity.getWebViewVo(WebViewActivity.this).value.callback_name, 1));
            }

            @Override
            public void onADLeftApplication() {
                WebViewActivity.showAdLog(WebViewActivity.this, "插屏广告 onRenderSuccess");
            }
        };
    }

    private void requestAuthCode(String platformNum) {
        presenter.setNeedDialog(false);
        presenter.postData("api/auth/get_auth_code.html", new RequestHeaders().build(),
                new RequestParams().init().put("platform_num", platformNum).build(), AuthCodeVo.class);
    }

    private UnifiedBannerADListener createBannerListener() {
        return new UnifiedBannerADListener() {
            @Override
            public void onADClicked() {
                WebViewActivity.showAdLog(WebViewActivity.this, "Banner广告 onADClicked");
            }

            @Override
            public void onADClosed() {
                WebViewActivity.showAdLog(WebViewActivity.this, "Banner广告 onADClosed");
                if (WebViewActivity.getNewsAdSwitch(WebViewActivity.this) == 1) {
                    WebViewActivity.getMmkv(WebViewActivity.this).encode("ad_app_news_next_time", System.currentTimeMillis());
                    // 有每日次数限制时累计关闭次数，否则清零
                    if (WebViewActivity.getNewsAdDailyLimit(WebViewActivity.this) != 0) {
                        int dailyTimes = WebViewActivity.getMmkv(WebViewActivity.this).decodeInt("ad_app_news_one_day_times") + 1;
                        WebViewActivity.getMmkv(WebViewActivity.this).encode("ad_app_news_one_day_times", dailyTimes);
                    } else {
                        WebViewActivity.getMmkv(WebViewActivity.this).encode("ad_app_news_one_day_times", 0);
                    }
                }
            }

            @Override
            public void onADExposure() {
                WebViewActivity.showAdLog(WebViewActivity.this, "Banner广告 onADExposure");
            }

            @Override
            public void onADReceive() {
                WebViewActivity.showAdLog(WebViewActivity.this, "Banner广告 onADReceive");
            }

            @Override
            public void onNoAD(AdError adError) {
                WebViewActivity.showAdLog(WebViewActivity.this, "Banner广告 onNoAD");
                WebViewActivity.this.switchBannerPlatform();
            }

            @Override
            public void onADLeftApplication() {}
        };
    }

    private UnifiedInterstitialAD createInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.close();
            interstitialAd.destroy();
        }
        String adPlacementId = configs.ad_app_index_key;
        interstitialAd = new UnifiedInterstitialAD(this, adPlacementId, createInterstitialListener());
        interstitialAd.setMediaListener(createMediaListener());
        interstitialAd.setLoadAdParams(AdLoadParams.forType("interstitial"));
        return interstitialAd;
    }

    public static int setAdverTotalSeconds(WebViewActivity activity, int seconds) {
        activity.adverTotalSeconds = seconds;
        return seconds;
    }

    public static Intent newIntent(Context context, WebParameterVo webParameterVo, int seconds) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("webParameterVo", webParameterVo);
        intent.putExtra("type", seconds);
        return intent;
    }

    private void sendSignToJs(String data) {
        String sign = SignUtils.sign(SignUtils.decodeKey(SignUtils.SIGN_KEY), data);
        QuickCallJs jsAccessEntrace = agentWeb.getJsAccessEntrace();
        WebViewVo vo = callbackVo;
        jsAccessEntrace.quickCallJs(String.format("AppSdk.%1$s('%2$s','{\"sign\":\"%3$s\"}')", vo.callback, vo.value.callback_name, sign));
    }

    private UnifiedInterstitialMediaListener createMediaListener() {
        return new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoComplete() {
                WebViewActivity.showAdLog(WebViewActivity.this, "插屏广告 视频 onVideoComplete");
            }

            @Override
            public void onVideoError(AdError adError) {
                WebViewActivity.showAdLog(WebViewActivity.this, "插屏广告 视频 onVideoError");
            }

            @Override
            public void onVideoInit() {
                WebViewActivity.showAdLog(WebViewActivity.this, "插屏广告 视频 onVideoInit");
            }

            @Override
            public void onVideoLoading() {
                WebViewActivity.showAdLog(WebViewActivity.this, "插屏广告 视频 onVideoLoading");
            }

            @Override
            public void onVideoPageClose() {
                WebViewActivity.showAdLog(WebViewActivity.this, "插屏广告 视频 onVideoPageClose");
            }

            @Override
            public void onVideoPageOpen() {
                WebViewActivity.showAdLog(WebViewActivity.this, "插屏广告 视频 onVideoPageOpen");
            }

            @Override
            public void onVideoPause() {
                WebViewActivity.showAdLog(WebViewActivity.this, "插屏广告 视频 onVideoPause");
            }

            @Override
            public void onVideoReady(long videoDuration) {
                WebViewActivity.showAdLog(WebViewActivity.this, "插屏广告 视频 onVideoReady");
            }

            @Override
            public void onVideoStart() {
                WebViewActivity.showAdLog(WebViewActivity.this, "插屏广告 视频 onVideoStart");
            }
        };
    }

    public static Intent newIntent(Context context, WebParameterVo webParameterVo, int seconds, boolean isShowForward) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("webParameterVo", webParameterVo);
        intent.putExtra("type", seconds);
        intent.putExtra("isShowForwardAndBack", isShowForward);
        return intent;
    }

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
            presenter.postData("api/message/get_platform_base_info.html", new RequestHeaders().build(),
                    new RequestParams().init().put("platform_num", platformNum)
                            .put("saas_id", saasId).build(), PlatformBaseVo.class);
        } else {
            PlatformBaseVo platformBaseVo = new PlatformBaseVo();
            platformBaseVo.platform_num = "-1";
            startActivityForResult(PlatformDetailsActivity.newIntent(mActivity, platformBaseVo, saasId), 2);
        }
    }

    private void requestOuterAppScheme() {
        presenter.setNeedDialog(false);
        presenter.postData("api/v161.platform/get_outer_app_scheme.html", new RequestHeaders().build(), null, SchemeVo.class);
    }

    private FrameLayout.LayoutParams createFullWidthLayoutParams() {
        Point p = new Point();
        getWindowManager().getDefaultDisplay().getSize(p);
        int screenWidth = p.x;
        return new FrameLayout.LayoutParams(screenWidth, Math.round(screenWidth / 6.4f));
    }
}
