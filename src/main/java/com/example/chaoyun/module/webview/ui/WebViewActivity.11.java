package com.example.chaoyun.module.webview.ui;

import app.ui.base.fragment.BaseDialog;
import app.base.lib.util.ApiDispatcher;
import app.ads.lib.sdk.wrapper.InterstitialAdWrapper;
import app.ads.lib.sdk.wrapper.AdHelper;
import app.core.common.util.CenterDrawables;
import app.core.common.util.PermissionHelper;
import app.core.common.util.TimeUtils;
import app.core.common.web.WebViewHelper;
import app.widget.progress.CenterDraw;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.baidu.mobads.sdk.api.AdView;
import com.czp.library.ArcProgress;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.map.MapActivity;
import com.example.chaoyun.module.me.ui.UserHomeActivity;
import com.example.chaoyun.module.webview.ShareDialog;
import com.example.chaoyun.module.webview.vo.WebViewVo;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import java.util.Timer;

public class WebViewActivity extends WrapperMvpActivity<CommonPresenter> implements ShareDialog.ShareListener,  WebViewHelper.OnBridgeListener, PermissionHelper.PermissionCallback, TencentLocationListener, LocationSource {
    public static final int STATE_ONE = 1;
    public boolean adLoaded = false;
    public int adType = 0;
    public static final int AD_TYPE_TWO = 2;
    public int adPosition = -1;
    public int retryCount = 0;
    public int bannerAdPosition = -1;
    public String bannerAdKey = "";
    public boolean interstitialRequesting = false;

    /**
     * 事件字符串
     */
    public static final String EVENT_HIDE_SHARE = "hideShare";
    public static final String EVENT_SAVE_IMAGE = "saveImage";
    public static final String EVENT_GET_AUTH_CODE = "getAuthCode";
    public static final String EVENT_SAVE_IMAGE_LIST = "saveImageList";
    public static final String EVENT_OPEN_QR_CODE = "openQrCode";
    public static final String EVENT_START_REAL_NAME_AUTH = "startRealNameAuth";
    public static final String EVENT_GET_USER_LOOK_VIDEO_TIME = "getUserLookVideoTime";
    public static final String EVENT_OPEN_JUHE_AD = "openJuheAd";
    public static final String EVENT_OPEN_WEB_PAGE = "openWebPage";
    public static final String EVENT_OPEN_NEWS_BANNER_AD = "openNewsBannerAd";
    public static final String EVENT_GET_RSA_ENCRYPT_PARAM = "getRsaEncryptParam";
    public static final String EVENT_OPEN_MAP = "openMap";
    public static final int WEB_PAGE_TYPE = 3;


    @BindView(R.id.rl_web_reward)
    public RelativeLayout RlWebReward;


    public Timer timer;
    public int adRetryCount;

    /**
     * 广告位数据
     */
    public ConfigsVo configs;
    public int progressStep;
    @BindView(R.id.my_web_progress)
    public ArcProgress myWebProgress;
    @BindView(R.id.iv_con_sv_link)
    public ImageView ivConSvLink;

    @BindView(R.id.iv_title_right)
    public ImageView ivTitleRight;

    @BindView(R.id.tv_con_link_name)
    public TextView tvConLinkName;

    @BindView(R.id.ll_con_link)
    public LinearLayout llConLink;

    public AdHelper adHelper;
    public long lastAdTime;
    public KsInterstitialAd interstitialAd2;
    public InterstitialAdWrapper interstitialAd3;
    public View noAdView;
    public KsRewardVideoAd rewardVideoAd;
    public BaseDialog loadingDialog;
    public com.baidu.mobads.sdk.api.AdView bannerAdView;
    public TencentLocationRequest locationRequest;
    public TencentLocationManager locationManager;
    public int adverTotalSeconds;
    public String newsId;


    public class AgentHolder {

        public AgentWeb agentWeb;
        public WebViewActivity activity;

        // 网页通过 JS 调用的事件分发入口
        @JavascriptInterface
        public void test(String json) {
            Log.i("devweb", "aaa" + json);

            // 返回值未使用，下面解析的仍是原始 json
            json.replace("\\\"", "\"").replace("\"{\"", "{\"").replace("\"}\"", "\"}");
            Log.i("devxc", isMainThread() + "1");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ivTitleRight.setVisibility(View.VISIBLE);
                    if (getMmkv(WebViewActivity.this) == null) {
                        setMmkv(WebViewActivity.this, WrapperApplication.getDefaultMmkv());
                    }
                    setWebViewVo(WebViewActivity.this, new Gson().fromJson(json,WebViewVo.class));
                    if (!TextUtils.isEmpty(getWebViewVo(WebViewActivity.this).event)){
                        switch (getWebViewVo(WebViewActivity.this).event) {
                            //APP传设置分享的参数
                            case "setShare":
                                updateWebViewVo(WebViewActivity.this, new Gson().fromJson(json, WebViewVo.class));
                                if (getWebViewData(WebViewActivity.this).value.show_btns != null) {
                                    getTags(WebViewActivity.this).clear();
                                    getTags(WebViewActivity.this).addAll(getWebViewData(WebViewActivity.this).value.show_btns);
                                    if (!getWebViewData(WebViewActivity.this).value.show_btns.get(0).equals("sendFriend")) {
                                        getTags(WebViewActivity.this).add(0, "sendFriend");
                                    }
                                    setCollection(WebViewActivity.this, getWebViewData(WebViewActivity.this).value.is_collection==1?true:false);
                                }
                                getShareData(WebViewActivity.this).url = !TextUtils.isEmpty(getWebViewVo(WebViewActivity.this).value.url) ? getWebViewVo(WebViewActivity.this).value.url : "";
                                getShareData(WebViewActivity.this).title = !TextUtils.isEmpty(getWebViewVo(WebViewActivity.this).value.title) ? getWebViewVo(WebViewActivity.this).value.title : "";
                                getShareData(WebViewActivity.this).imgUrl = !TextUtils.isEmpty(getWebViewVo(WebViewActivity.this).value.album) ? getWebViewVo(WebViewActivity.this).value.album : "";
                                getShareData(WebViewActivity.this).describe = !TextUtils.isEmpty(getWebViewVo(WebViewActivity.this).value.description) ? getWebViewVo(WebViewActivity.this).value.description : "";
                                break;
                            case EVENT_HIDE_SHARE:
                                updateWebViewVo(WebViewActivity.this, new Gson().fromJson(json, WebViewVo.class));
                                ivTitleRight.setVisibility(View.GONE);
                                break;
                            case "toLogin":
                                updateWebViewVo(WebViewActivity.this, new Gson().fromJson(json, WebViewVo.class));
                                getOuter().startActivity(LoginActivity.createIntent(getActivity(AgentHolder.this)));
                                break;
                            case EVENT_GET_AUTH_CODE:
                                updateWebViewVo(WebViewActivity.this, new Gson().fromJson(json, WebViewVo.class));
                                getMmkv(WebViewActivity.this).encode("login_repeat", 5);
                                if (WrapperApplication.hasMemberVo()) {
                                    // 已经登录
                                    requestAuthCode(WebViewActivity.this, getWebViewData(WebViewActivity.this).value.platform_num);
                                } else {
                                    // 跳转登录
                                    getOuter().startActivityForResult(LoginActivity.createIntent(getActivity(AgentHolder.this)), 8);
                                }
                                break;

                            case EVENT_SAVE_IMAGE:
                                updateWebViewVo(WebViewActivity.this, new Gson().fromJson(json, WebViewVo.class));
                                if (getWebViewData(WebViewActivity.this) != null && getWebViewData(WebViewActivity.this).value != null && !TextUtils.isEmpty(getWebViewData(WebViewActivity.this).value.img_url)) {
                                    // 单张图片
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ApiDispatcher.saveImageToAlbum(ApiDispatcher.downloadImage(getWebViewData(WebViewActivity.this).value.img_url));
                                        }
                                    }).start();
                                }
                                if (getWebViewData(WebViewActivity.this) != null && getWebViewData(WebViewActivity.this).value != null && getWebViewData(WebViewActivity.this).value.img_list_url != null) {
                                    // 多张图片
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            for (int i = 0; i < getWebViewData(WebViewActivity.this).value.img_list_url.size(); i++) {
                                                ApiDispatcher.saveImageToAlbum(ApiDispatcher.downloadImage(getWebViewData(WebViewActivity.this).value.img_list_url.get(i)));
                                            }
                                        }
                                    }).start();
                                }
                                break;

                            case EVENT_SAVE_IMAGE_LIST:
                                updateWebViewVo(WebViewActivity.this, new Gson().fromJson(json, WebViewVo.class));
                                if (getWebViewData(WebViewActivity.this) != null && getWebViewData(WebViewActivity.this).value != null && getWebViewData(WebViewActivity.this).value.img_list_url != null) {
                                    for (int i = 0; i < getWebViewData(WebViewActivity.this).value.img_list_url.size(); i++) {
                                        ApiDispatcher.saveImageToAlbum(ApiDispatcher.downloadImage(getWebViewData(WebViewActivity.this).value.img_list_url.get(i)));
                                    }
                                }
                                break;

                            case EVENT_OPEN_QR_CODE:
                                updateWebViewVo(WebViewActivity.this, new Gson().fromJson(json,WebViewVo.class));
                                openQrCode(WebViewActivity.this);
                                break;

                            case EVENT_START_REAL_NAME_AUTH:
                                updateWebViewVo(WebViewActivity.this, new Gson().fromJson(json, WebViewVo.class));
                                setRealNameCallback(WebViewActivity.this, getWebViewData(WebViewActivity.this).value.callback_link);
                                if (WrapperApplication.hasMemberVo()) {
                                    // 已经登录
                                    openRealNameAuth(WebViewActivity.this);
                                } else {
                                    // 跳转登录
                                    getOuter().startActivityForResult(LoginActivity.createIntent(getActivity(AgentHolder.this)), 8);
                                }
                                break;

                            case "getScheme":

                                break;

                            case EVENT_GET_USER_LOOK_VIDEO_TIME:
                                updateWebViewVo(WebViewActivity.this, new Gson().fromJson(json, WebViewVo.class));
                                setCallbackName(WebViewActivity.this, getWebViewData(WebViewActivity.this).value.callback_name);
                                String value =  "{"+"\"time\":"+"\"" + WrapperApplication.getDefaultMmkv().decodeLong("Watch_duration")/1000 + "\""+"}";
                                String script = String.format("AppSdk.%1$s('%2$s','%3$s')", getWebViewData(WebViewActivity.this).callback,getCallbackName(WebViewActivity.this),value);
                                getWeb(AgentHolder.this).getJsAccessEntrace().quickCallJs(script);
                                break;

                            case "openJuheAd":
                                updateWebViewVo(WebViewActivity.this, new Gson().fromJson(json,WebViewVo.class));
                                if(getWebViewData(WebViewActivity.this).value.type.equals("1")){
                                    loadInterstitialAd(WebViewActivity.this);
                                } else if (getWebViewData(WebViewActivity.this).value.type.equals("2")){
                                    if (!TextUtils.isEmpty(getWebViewData(WebViewActivity.this).value.adid) && getConfigs(WebViewActivity.this).ad_jili_customer_ids != null && getConfigs(WebViewActivity.this).ad_jili_customer_ids.contains(getWebViewData(WebViewActivity.this).value.adid)) {
                                        prepareAdLoad(WebViewActivity.this);
                                        startTimeoutTimer();
                                        setAdId(WebViewActivity.this, getWebViewData(WebViewActivity.this).value.adid);
                                        PermissionHelper.requestPermissions(getPackageManager(), 41, WebViewActivity.this, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
                                    } else {
                                        if(getMmkv(WebViewActivity.this) == null){
                                            setMmkv(WebViewActivity.this, WrapperApplication.getDefaultMmkv());
                                        }
                                        loadRewardVideoAd(WebViewActivity.this);
                                    }

                                } else if (getWebViewData(WebViewActivity.this).value.type.equals("3")){
                                    setAdState(WebViewActivity.this, 2);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showBannerAd(WebViewActivity.this);
                                        }
                                    });

                                }

                                break;

                            case EVENT_OPEN_WEB_PAGE:
                                updateWebViewVo(WebViewActivity.this, new Gson().fromJson(json, WebViewVo.class));
                                WebParameterVo vo = new WebParameterVo();
                                vo.loadUrl = getWebViewData(WebViewActivity.this).value.url;
                                getOuter().startActivity(WebViewActivity.createIntent(getActivity(AgentHolder.this), vo, WEB_PAGE_TYPE));
                                break;

                            case EVENT_OPEN_NEWS_BANNER_AD:
                                updateWebViewVo(WebViewActivity.this, new Gson().fromJson(json, WebViewVo.class));
                                setAdState(WebViewActivity.this, 2);
                                if (TimeUtils.isExpired(getMmkv(WebViewActivity.this).decodeLong("ad_app_news_next_time"))) {
                                    setOneDayTimes(WebViewActivity.this, getWebViewData(WebViewActivity.this).value.one_day_times);
                                    if (getWebViewData(WebViewActivity.this).value.one_day_times != 0) {
                                        if (getWebViewData(WebViewActivity.this).value.one_day_times > getMmkv(WebViewActivity.this).decodeInt("ad_app_news_one_day_times")) {
                                            if (System.currentTimeMillis() - WrapperApplication.getDefaultMmkv().decodeLong("ad_app_news_next_time") > getWebViewData(WebViewActivity.this).value.next_time * 1000L) {
                                                showBannerAd(WebViewActivity.this);
                                            }
                                        }
                                    } else {
                                        getMmkv(WebViewActivity.this).encode("ad_app_news_one_day_times", 0);
                                        if (System.currentTimeMillis() - WrapperApplication.getDefaultMmkv().decodeLong("ad_app_news_next_time") > getWebViewData(WebViewActivity.this).value.next_time * 1000L) {
                                            showBannerAd(WebViewActivity.this);
                                        }
                                    }
                                } else {
                                    getMmkv(WebViewActivity.this).encode("ad_app_news_next_time", 0);
                                    getMmkv(WebViewActivity.this).encode("ad_app_news_one_day_times", 0);
                                    showBannerAd(WebViewActivity.this);
                                }

                                break;

                            case EVENT_GET_RSA_ENCRYPT_PARAM:
                                sendRsaEncryptParam(WebViewActivity.this, getWebViewVo(WebViewActivity.this).value.str);
                                break;

                            case "setNewsAdverHb":
                                WebViewVo adverVo = new Gson().fromJson(json, WebViewVo.class);
                                setAdverShown(WebViewActivity.this, false);
                                setNewsId(WebViewActivity.this, (adverVo.value.news_id));
                                setTimeLen(WebViewActivity.this, adverVo.value.time_len);
                                setUserId(WebViewActivity.this, (adverVo.value.user_id));
                                RlWebReward.setVisibility(View.VISIBLE);
                                // 获取当前用户ID
                                if (getUserId(WebViewActivity.this).equals(WrapperApplication.getV2TIMManager().getLoginUser())) {
                                    setAdverShown(WebViewActivity.this, true);
                                    getOuter().myWebProgress.setOnCenterDraw(new CenterDraw(getActivity(AgentHolder.this), CenterDrawables.drawables[0]));
                                    myWebProgress.setMax(0);
                                    myWebProgress.OooO0OO();
                                } else {
                                    setRequestType(WebViewActivity.this, 0);
                                    setProgressStep(WebViewActivity.this, (adverVo.value.time_len * 1000) / 20);
                                    myWebProgress.setMax(getAdverTotalSeconds(WebViewActivity.this));
                                    getOuter().myWebProgress.setOnCenterDraw(new CenterDraw(getActivity(AgentHolder.this), CenterDrawables.drawables[0]));
                                    startProgressTimer();
                                }
                                break;

                            case EVENT_OPEN_MAP:
                                getOuter().startActivity(MapActivity.createIntent(getActivity(AgentHolder.this), getWebViewVo(WebViewActivity.this).value.latitude, getWebViewVo(WebViewActivity.this).value.longitude, getWebViewVo(WebViewActivity.this).value.scale, getWebViewVo(WebViewActivity.this).value.name, getWebViewVo(WebViewActivity.this).value.address));
                                break;

                            case "setNewsExtendLink":
                                setExtendParams(WebViewActivity.this, new WebParameterVo());
                                getExtendParams(WebViewActivity.this).title = getWebViewVo(WebViewActivity.this).value.title;
                                getExtendParams(WebViewActivity.this).loadUrl = getWebViewVo(WebViewActivity.this).value.url;
                                getExtendParams(WebViewActivity.this).platform_num = getWebViewVo(WebViewActivity.this).value.platform_num;
                                setNewsBannerVisible(WebViewActivity.this, true);
                                llConLink.setVisibility(View.VISIBLE);
                                llConLink.getBackground().setAlpha(100);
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
                                tvConLinkName.setText(getExtendParams(WebViewActivity.this).title);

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

                                updateWebViewVo(WebViewActivity.this, new Gson().fromJson(json, WebViewVo.class));
                                UserHomeActivity.start(getActivity(AgentHolder.this), getWebViewData(WebViewActivity.this).value.user_id);
                                overridePendingTransition(0, 0);
                                break;

                            case "openMiniProgram":
                                IWXAPI api = WXAPIFactory.createWXAPI(WrapperApplication.getApplicationInstance(), getWebViewVo(WebViewActivity.this).value.appId);
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                req.userName = getWebViewVo(WebViewActivity.this).value.userName;
                                req.path = getWebViewVo(WebViewActivity.this).value.path;
                                req.miniprogramType = getWebViewVo(WebViewActivity.this).value.miniProgramType;
                                api.sendReq(req);
                                break;

                            case "openSandeMiniProgram":
                                WebViewVo.ValueBean.PayDataDTO pay_data = getWebViewVo(WebViewActivity.this).value.pay_data;
                                handleSandePay(WebViewActivity.this, new Gson().toJson(pay_data),pay_data);
                                break;

                            case "sendEquipmentSteps":
                                PermissionHelper.requestPermissions(getActivity(AgentHolder.this).getPackageManager(), 54, WebViewActivity.this, "android.permission.ACTIVITY_RECOGNITION");

                                break;

                        }

                    }

                }
            });
        }

    }

}
