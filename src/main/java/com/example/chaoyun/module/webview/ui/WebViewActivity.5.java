package com.example.chaoyun.module.webview.ui;

import core.ad.sdk.unit.api.InterstitialAd;
import core.ad.sdk.unit.api.InterstitialAdListener;
import core.ad.sdk.unit.api.RewardVideoAd;
import core.app.common.ApiConfig;
import app.core.LocationCache;
import core.app.common.helper.WebHelper;
import core.app.common.util.EventHelper;
import core.app.common.util.ResponseParser;
import core.app.common.util.ViewUtils;
import core.app.common.util.WalletRequestParams;
import app.ui.base.fragment.BaseDialog;
import app.ui.base.widget.holder.BaseViewHolder;
import core.ui.base.drawable.RoundBackground;
import app.ui.base.image.loader.ImageLoader;
import core.ui.base.util.DensityUtil;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;

import butterknife.BindView;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.example.chaoyun.module.webview.ShareDialog;
import com.example.chaoyun.module.webview.vo.AuthCodeVo;
import com.example.chaoyun.module.webview.vo.ClickRedEnvelopesVo;
import com.example.chaoyun.module.webview.vo.SchemeVo;
import com.example.chaoyun.module.webview.vo.WebViewVo;
import com.google.gson.Gson;
import com.joooonho.SelectableRoundedImageView;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.QuickCallJs;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import java.util.List;
import java.util.Timer;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class WebViewActivity extends WrapperMvpActivity<CommonPresenter> implements ShareDialog.ShareListener, WebHelper.Listener,
        EventHelper.Callback, TencentLocationListener, LocationSource {
    public static AlertDialog adDialog;
    public static AlertDialog rewardDialog;
    public static AlertDialog promptDialog;
    public AgentWeb agentWeb;
    public String currentUrl;
    public WebParameterVo webParameter;
    public WebViewVo webViewVo;
    public boolean isAdReady;
    public SchemeVo schemeData;
    public ConfigsVo configs;
    public String pendingUrl;
    public boolean fullScreen;
    @BindView(R.id.bannerContainer_web)
    public ViewGroup bannerContainer_web;
    public RewardVideoAd adHelper;
    //插屏广告（百度）
    public InterstitialAd interstitialAd3;
    public BaseDialog loadingDialog;
    public SupportMapFragment mapFragment;
    public Timer timer2;
    public int adPlatform;
    public boolean adLoaded = false;
    public boolean adEnabled = true;
    public String adPosId = "";
    public String adverSubtitle = "";
    public int adType = 0;
    public int adPosition = -1;
    public String adId = "";
    public int retryCount = 0;
    /**
     * Together with an empty bannerAdKey, -1 marks that no banner is stored, which sends
     * loadBannerAd down the configured-platform path.
     */
    public int bannerAdPosition = -1;
    public String bannerAdKey = "";
    public double latitude = 0.0;
    public double longitude = 0.0;

    /**
     * requestFeature only takes effect before the window's content is set and throws afterwards,
     * so this method must run before setContentView when the "interstitial_full" setting is on.
     * With the setting off, only the ad load below happens.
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
            // IMMERSIVE_STICKY keeps the navigation bar hidden; a swipe shows it only briefly
            // before it hides again.
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }

        InterstitialAdListener interstitialAdListener3 = new InterstitialAdListener() {
            @Override
            public void onADExposed() {
                logAdEvent(WebViewActivity.this, "百度插屏 onADExposed");
            }

            @Override
            public void onVideoDownloadFailed() {
                logAdEvent(WebViewActivity.this, "百度插屏 onVideoDownloadFailed");
            }

            @Override
            public void onADExposureFailed() {
                logAdEvent(WebViewActivity.this, "百度插屏 onADExposureFailed");
            }

            @Override
            public void onAdClick() {
                logAdEvent(WebViewActivity.this, "百度插屏 onAdClick");

            }

            @Override
            public void onAdClose() {
                logAdEvent(WebViewActivity.this, "百度插屏 onAdClose");

            }

            @Override
            public void onLpClosed() {
                logAdEvent(WebViewActivity.this, "百度插屏 onLpClosed");

            }

            @Override
            public void onVideoDownloadSuccess() {
                logAdEvent(WebViewActivity.this, "百度插屏 onVideoDownloadSuccess");

                interstitialAd3.prepareVideo();

            }

            @Override
            public void onNoAd(int arg0, String arg1) {
                logAdEvent(WebViewActivity.this, "百度插屏 onNoAd reason:" + arg1 + "errorCode:" + arg0);

            }

            @Override
            public void onLoadFail(int arg0, String arg1) {
                logAdEvent(WebViewActivity.this, "百度插屏 onLoadFail reason:" + arg1 + "errorCode:" + arg0 + "广告位" + getConfigs(WebViewActivity.this).ad_app_index_key);

            }

            @Override
            public void onADLoaded() {
                logAdEvent(WebViewActivity.this, "百度插屏 onADLoaded");

                // The field is checked again because the callback can run while interstitialAd3 is
                // being replaced.
                if (interstitialAd3 != null) {
                    logAdEvent(WebViewActivity.this, "百度插屏 " + "ecpm=" + interstitialAd3.getEcpm());

                }

            }

        };

        // configs must be non-null here. The listener is attached before load() so that no load
        // callback is missed.
        interstitialAd3 = new InterstitialAd(mActivity, configs.ad_app_index_key);
        interstitialAd3.setListener(interstitialAdListener3);
        interstitialAd3.load();

    }

    private void showLoadingDialog() {
        // The dialog is created once and reused. The isShowing check keeps a second call from
        // showing it twice.
        if (loadingDialog == null) {
            loadingDialog = new BaseDialog(mActivity) {
                @Override
                public void help(BaseViewHolder holder) {
                    holder.setBackground(R.id.loading_view, new RoundBackground(Color.parseColor("#FFFFFF")).setCorners(DensityUtil.dp2px(5), DensityUtil.dp2px(5)));
                }

                @Override
                public void setDialogParams(Dialog dialog) {
                    // Neither the back key nor an outside tap closes it, so code must dismiss it.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    // -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT for width and height.
                    setDialogParams(dialog, -2, -2, Gravity.CENTER);
                }

                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_loading_v2;
                }
            };
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public static boolean isFullScreen(WebViewActivity webViewActivity) {
        return webViewActivity.fullScreen;
    }

    // 把网络层保存的接口域名 cookie 同步给 WebView
    private void syncCookies() {
        // Only cookies the HTTP client stored for BASE_URL are copied. Any exception, such as an
        // unparsable BASE_URL or a missing cookie store, is swallowed, so this method never throws
        // to its caller.
        try {
            List<Cookie> cookies = core.http.client.HttpClient.getInstance().getCookieManager().getCookieStore()
                    .loadCookies(HttpUrl.parse(ApiConfig.BASE_URL));
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Session cookies already in the WebView are cleared before the client's cookies are
            // written.
            cookieManager.removeSessionCookie();
            for (Cookie cookie : cookies) {
                // Only name and value are passed on; for example, a cookie token=abc becomes
                // "token=abc" on BASE_URL. Domain, path and expiry are not carried across.
                AgentWebConfig.syncCookie(ApiConfig.BASE_URL, String.format("%s=%s", cookie.name(), cookie.value()));
            }
        } catch (Exception e) {
        }
    }

    private void onAuthCodeReceived(AuthCodeVo authCodeVo) {
        // When show_confirm is 0, the auth result goes straight to the page; any other value asks
        // the user first.
        if (authCodeVo.show_confirm == 0) {
            String json = new Gson().toJson(authCodeVo);
            QuickCallJs jsAccessEntrace = agentWeb.getJsAccessEntrace();
            Object[] args = new Object[3];
            WebViewVo data = webViewVo;
            args[0] = jsString(data.callback);
            args[1] = jsString(data.value.callback_name);
            args[2] = jsString(json);
            // Every argument goes through jsString, so each one reaches the page as a JSON string
            // literal, the auth payload included. For example, callback "cb" and name "auth" give
            // AppSdk["cb"]("auth","{\"show_confirm\":0,...}"), so the page receives text rather
            // than an object. %1$s to %3$s are positional, so args must keep this order.
            jsAccessEntrace.quickCallJs(String.format("AppSdk[%1$s](%2$s,%3$s)", args));
        } else if (!isFinishing()) {
            // 需要用户确认时延迟弹出授权框
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i("zhbxc", isMainThread() + "1");
                    handleAuthCode(WebViewActivity.this, authCodeVo);
                }
            }, 500L);
        }
    }

    private void favoriteNews() {
        // The presenter's dialog flag is set before the request, so this post runs with it on.
        presenter.setNeedDialog(true);
        ((CommonPresenter) presenter).postData("api/news/news_favorite.html",
                new WalletRequestParams().build(),
                new ResponseParser().put("news_id", webParameter.id)
                        .create()
                        .build(), BaseVo.class);
    }


    private void initLocationInfo() {
        // The cached coordinates are read before loadOuterAppScheme runs, so the scheme load sees
        // them. Until then both fields stay at 0.0.
        latitude = LocationCache.getLatitude();
        longitude = LocationCache.getLongitude();
        loadOuterAppScheme();
    }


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
                    ImageLoader.loadImage(getParentActivity(WebViewActivity.this), userHead, memberVo.header_image);
                    ViewUtils.setRadius(userHead, 4);
                    holder.setText(R.id.tv_user_name, memberVo.nick_name);
                }
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_auth_cancel:
                                // Cancel steps back through the WebView history when there is any;
                                // otherwise it leaves the page through the activity's back
                                // handling.
                                if (getAgentWeb(WebViewActivity.this).getWebCreator().getWebView().canGoBack()) {
                                    getAgentWeb(WebViewActivity.this).getWebCreator().getWebView().goBack();
                                } else {
                                    WebViewActivity.this.onBackPressedSupport();
                                }
                                dismiss();
                                break;
                            case R.id.tv_auth_allow:
                                String json = new Gson().toJson(authCodeVo);
                                callJs(WebViewActivity.this, getWebViewData(WebViewActivity.this).callback, getWebViewData(WebViewActivity.this).value.callback_name, json);
                                getAgentWeb(WebViewActivity.this).getJsAccessEntrace()
                                        .quickCallJs(String.format("AppSdk[%1$s](%2$s,%3$s)",
                                                jsString(getWebViewData(WebViewActivity.this).callback),
                                                jsString(getWebViewData(WebViewActivity.this).value.callback_name),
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
                // -1 is MATCH_PARENT, so the auth sheet spans the full width at the bottom.
                setDialogParams(dialog, -1, -2, Gravity.BOTTOM);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_auth_code;
            }
        }.show();
    }


    private void callJsWithStatus(String callbackName, String villageId, String status) {
        if (agentWeb != null && agentWeb.getJsAccessEntrace() != null) {
            // status is inserted without quoting, so it must already be a valid JavaScript
            // expression; the callback name and village id are quoted. For example, ("onPay",
            // "12", "1") becomes AppSdk["onPay"]("12",{status:1}).
            agentWeb.getJsAccessEntrace().quickCallJs(String.format("AppSdk[%1$s](%2$s,{status:%3$s})", jsString(callbackName), jsString(villageId), status));
        }
    }

    // 将文本转为 JavaScript 字符串字面量
    private static String jsString(String value) {
        // Gson escapes quotes and backslashes, so a"b becomes "a\"b" and cannot end the literal
        // early. A null value becomes the bare token null.
        return new Gson().toJson(value);
    }


    /**
     * 加载激励视频
     */
    private void loadRewardAd(String posId) {
        // The fourth argument and the confirm policy come from app settings. The policy defaults
        // to 3 when the setting is unset.
        adHelper = new RewardVideoAd(mActivity, posId, buildAdConfig(), core.app.common.settings.AppSettings.getInstance().getBoolean("reward_use_surface", false));
        int CONFIRM_POLICY = core.app.common.settings.AppSettings.getInstance().getInt("reward_download_confirm_policy", 3);
        adHelper.setDownloadConfirmPolicy(CONFIRM_POLICY);
        // 设置服务器端激励验证参数
        adHelper.setUserId("user123456");
        adHelper.setExtraInfo("aa?=bb&cc?=dd");
        // load() is followed by show() in the same call, so showing does not wait for a separate
        // load callback.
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
        // The stored banner is shown directly only when retryCount is non-zero, a position is set
        // and the key is non-empty. Otherwise the platform from the configs decides.
        if (retryCount != 0 && bannerAdPosition != -1 && !TextUtils.isEmpty(bannerAdKey)) {
            showBanner(retryCount, bannerAdKey);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerContainer_web.setVisibility(View.VISIBLE);
                    // The container is cleared first so that repeated calls replace the banner
                    // instead of stacking views.
                    bannerContainer_web.removeAllViews();
                    String adKey = getConfigs(WebViewActivity.this).ad_app_qb_key;
                    int platform = getConfigs(WebViewActivity.this).out_ad_platform;
                    if (platform == 1) {
                        // The banner reference is reset, so a new banner is built from
                        // ad_app_qb_key on every call.
                        setBannerView(WebViewActivity.this, null);
                        if (getBannerView(WebViewActivity.this) == null) {
                            setBannerView(WebViewActivity.this, loadBanner(adKey));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    bannerContainer_web.addView(getBannerView(WebViewActivity.this), getBannerLayoutParams(WebViewActivity.this));
                                }
                            });
                        }
                        getBannerView(WebViewActivity.this).loadAD();
                    } else if (platform == 3) {
                        if (getConfigs(WebViewActivity.this) != null && getConfigs(WebViewActivity.this).adconfig_ext != null) {
                            // This switches to the first extra config whose platform differs from
                            // the current one and stops there. If the list is null or every entry
                            // matches, no banner loads and the container stays visible but empty.
                            for (int i = 0; i < getConfigs(WebViewActivity.this).adconfig_ext.size(); i++) {
                                ConfigsVo.AdconfigExtDTO adconfigExtDTO = getConfigs(WebViewActivity.this).adconfig_ext.get(i);
                                if (adconfigExtDTO.out_ad_platform != getConfigs(WebViewActivity.this).out_ad_platform) {
                                    switchBannerPlatform(WebViewActivity.this, adconfigExtDTO.out_ad_platform, adconfigExtDTO.ad_app_qb_key);
                                    return;
                                }
                            }
                        }
                    } else if (platform == 4) {
                        showBannerView(WebViewActivity.this, bannerContainer_web, adKey, 20, 3);
                    }
                }
            });
        }
    }

    private void showRedEnvelopeDialog(ClickRedEnvelopesVo redEnvelopesVo) {
        new BaseDialog(mActivity) {
            @Override
            public void help(BaseViewHolder holder) {
                ImageLoader.loadImage(getOwnerActivity(WebViewActivity.this), (ImageView) holder.getView(R.id.con_red_envelope), redEnvelopesVo.header_image);
                SelectableRoundedImageView iwContent = (SelectableRoundedImageView) holder.getView(R.id.iv_con_bg);
                holder.setText(R.id.tv_con_red_user, redEnvelopesVo.nick_name);
                holder.setText(R.id.tv_con_red_type, redEnvelopesVo.brief);
                ((ImageView) holder.getView(R.id.iv_con_close)).setImageResource(redEnvelopesVo.hb_type == 0 ? R.mipmap.clos_green : R.mipmap.clos_yellow);
                // hb_type 0 selects the green assets and the unit view iv_con_danwei; any other
                // value selects the yellow or red assets and iv_danwei_yuan.
                if (redEnvelopesVo.hb_type == 0) {
                    holder.setVisible(R.id.iv_con_danwei, true);
                    holder.setVisible(R.id.iv_danwei_yuan, false);
                } else {
                    holder.setVisible(R.id.iv_con_danwei, false);
                    holder.setVisible(R.id.iv_danwei_yuan, true);
                }
                // A String switch throws NullPointerException when next_page is null. Any value
                // other than the three cases leaves the content image and the optional views as
                // the layout defines them.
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
                            // The red packet is triggered before the dialog closes.
                            case R.id.tv_con_open_red://点击开启红包
                                triggerAdverRedPackage(WebViewActivity.this);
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
                // Unlike the auth and loading dialogs, this one closes on an outside tap.
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, screen.adapter.core.util.size.ScreenAdapter.getSize(610), -2, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_open_consulting_red_envelope;
            }
        }.show();
    }

}
