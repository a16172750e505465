package com.example.chaoyun.module.webview.ui;

import app.core.AppConfig;
import app.core.common.event.entity.MiniProgramEvent;
import app.core.common.event.entity.StepPermissionEvent;
import app.core.common.event.entity.WxEvent;
import app.core.common.helper.ActionHelper;
import app.core.common.permission.PermissionHelper;
import app.ui.base.fragment.BaseDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import butterknife.OnClick;
import com.baidu.mobads.sdk.api.AdView;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.PlatformBaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.ui.RealActivity;
import com.example.chaoyun.module.me.vo.UserInfoIdVo;
import com.example.chaoyun.module.news.ui.PlatformDetailsActivity;
import com.example.chaoyun.module.webview.ShareDialog;
import com.example.chaoyun.module.webview.vo.AuthCodeVo;
import com.example.chaoyun.module.webview.vo.ClickRedEnvelopesVo;
import com.example.chaoyun.module.webview.vo.FavoritesVo;
import com.example.chaoyun.module.webview.vo.SchemeVo;
import com.example.chaoyun.module.webview.vo.ShareDataVo;
import com.example.chaoyun.module.webview.vo.VideoLink;
import com.example.chaoyun.module.webview.vo.WebViewVo;
import com.example.chaoyun.videoplayer.event.GeneralEvent;
import com.example.chaoyun.videoplayer.event.LoginSuccessEvent;
import com.just.agentweb.AgentWeb;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.umeng.socialize.UMShareAPI;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WebViewActivity extends WrapperMvpActivity<CommonPresenter> implements
        ShareDialog.ShareListener, ActionHelper.OnActionListener,
        PermissionHelper.PermissionCallback, TencentLocationListener, LocationSource {
    /**
     * Request codes passed to PermissionHelper. Each must be unique so onRequestPermissionsResult
     * can route the result.
     */
    private static final int REQUEST_CODE_FOR_LOCATION = 36;
    private static final int REQUEST_CODE_FOR_STORAGE = 40;
    private static final int REQUEST_CODE_FOR_STORAGE_AD = 41;
    public AgentWeb agentWeb;
    public WebParameterVo webParameter;
    public WebParameterVo adverParameter;
    public boolean adverShown;
    public WebViewVo webViewVo;
    public ShareDataVo shareData;
    public UserInfoIdVo userInfo;
    public SchemeVo schemeData;
    public UnifiedBannerView bannerView;
    public int adverTotalSeconds;
    public int currentCount;
    public String pendingUrl;
    public KsRewardVideoAd rewardVideoAd;
    public AdView bannerAdView;
    public int adRetryCount;

    public BaseDialog loadingDialog;
    public MMKV kvStore;


    public Timer timer;
    public boolean needReload;
    public boolean adShowing = false;
    public boolean adRequested = false;
    public int lastResultCode = 0;
    public double latitude = 0.0;
    public double longitude = 0.0;

    @Override
    public int getViewLayout() {
        return R.layout.fragment_web_view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs on every key press, even when the web view then handles the key. Any showing ad
        // state and both banners are torn down first.
        adShowing = false;
        if (bannerView!=null){
            bannerView.destroy();
        }
        if (bannerAdView!=null){
            bannerAdView.OooO0Oo();
        }

        if (agentWeb == null) {
            return super.onKeyDown(keyCode, event);
        }

        // AgentWeb consumes back presses while the page has history. Only otherwise does the key
        // reach the activity.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // One fix is enough. The scheme request uses these coordinates, and then updates are
        // stopped.
        latitude = tencentLocation.getLatitude();
        longitude = tencentLocation.getLongitude();
        loadOuterAppScheme();
        deactivate();
    }


    @Subscribe
    public void onMemberEvent(LoginSuccessEvent event) {
        // Assumes webViewVo and its event are set before a login event arrives. For "getAuthCode"
        // the page always closes, but it only reopens while "login_repeat" is not 5. This stops
        // repeated re-entry.
        if (webViewVo.event.equals("getAuthCode")) {
            if (kvStore == null)
                kvStore = WrapperApplication.getDefaultMmkv();
            if (kvStore.decodeInt("login_repeat") == 5) {
                finish();
            } else {
                finish();
                // finish() comes first, so this instance is replaced by a fresh one that reloads
                // with the new login.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean result = true;
        // Any -1 (PackageManager.PERMISSION_DENIED) in grantResults fails the whole request. An
        // empty grantResults array leaves result true and runs the granted branch.
        for (int j : grantResults) {
            if (j == -1) {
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
                        // two days only toast. All three request codes read and write this same
                        // "LOCATION_STR_TIME" key, so a storage denial also restarts the wait for
                        // location.
                        if (System.currentTimeMillis() - kvStore.decodeLong("LOCATION_STR_TIME", 0) > AppConfig.TWO_DAYS_MILLIS) {
                            showAppSettingsDialog(REQUEST_CODE_FOR_LOCATION, getString(R.string.s_disabled_location_s));
                        } else {
                            showToast(getString(R.string.s_disabled_location_s));
                            // The scheme is still loaded without a location fix, so latitude and
                            // longitude keep their 0.0 defaults.
                            loadOuterAppScheme();
                        }
                        kvStore.encode("LOCATION_STR", true);
                        kvStore.encode("LOCATION_STR_TIME", System.currentTimeMillis());
                    }

                }
                break;
            case REQUEST_CODE_FOR_STORAGE:
                if (result) {
                    handleStorageUrl(pendingUrl);
                } else {
                    if (WrapperApplication.getConfigsVo().app_verify == 0) {
                        showAppSettingsDialog(REQUEST_CODE_FOR_STORAGE, getString(R.string.s_disabled_storage));
                    } else {
                        if (System.currentTimeMillis() - kvStore.decodeLong("LOCATION_STR_TIME", 0) > AppConfig.TWO_DAYS_MILLIS) {
                            showAppSettingsDialog(REQUEST_CODE_FOR_STORAGE, getString(R.string.s_disabled_storage));
                        } else showToast(getString(R.string.s_store_permissions));
                        kvStore.encode("LOCATION_STR", true);
                        kvStore.encode("LOCATION_STR_TIME", System.currentTimeMillis());
                    }
                }
                break;
            case REQUEST_CODE_FOR_STORAGE_AD:
                if (result) {
                    loadVideoLink(webViewVo.value.adid);
                } else {
                    // 没有获取到权限
                    if (WrapperApplication.getConfigsVo().app_verify == 0) {
                        showAppSettingsDialog(REQUEST_CODE_FOR_STORAGE_AD, getString(R.string.s_disabled_storage_ad));
                    } else {
                        if (System.currentTimeMillis() - kvStore.decodeLong("LOCATION_STR_TIME", 0) > AppConfig.TWO_DAYS_MILLIS) {
                            showAppSettingsDialog(REQUEST_CODE_FOR_STORAGE_AD, getString(R.string.s_disabled_storage_ad));
                        } else showToast(getString(R.string.s_store_permissions));
                        kvStore.encode("LOCATION_STR", true);
                        kvStore.encode("LOCATION_STR_TIME", System.currentTimeMillis());
                    }
                }
                break;
            // 54 is the ACTIVITY_RECOGNITION request made in onRestart. It must stay distinct from
            // the other request codes.
            case 54:
                if (result) {
                    kvStore.encode("get_is_open_setp", true);
                    EventBus.getDefault().post(new StepPermissionEvent());
                } else {
                    showAppSettingsDialog(54, "请设置健康运动权限,否则无法正常获取步数");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRestart() {
        if (needReload) {
            // The flag is cleared before loading, so each request for a reload triggers exactly
            // one loadData.
            needReload = false;
            loadData(null, null);
        }
        // Asked on every restart. The result arrives as request code 54 in
        // onRequestPermissionsResult.
        PermissionHelper.requestPermission(mActivity.getPackageManager(), 54, this, "android.permission.ACTIVITY_RECOGNITION");
        super.onRestart();
    }

    @Override
    public void onResume() {
        // The web view may not exist yet. Its timers are resumed here after being paused
        // elsewhere.
        if (agentWeb != null && agentWeb.getWebCreator() != null && agentWeb.getWebCreator().getWebView() != null) {
            agentWeb.getWebCreator().getWebView().resumeTimers();
        }
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        super.onResume();
        // Restarts the countdown cancelled in onStop, but only when a count is in progress and
        // beyond adverTotalSeconds.
        if (currentCount != 0&&currentCount>adverTotalSeconds) {
            startProgressTimer();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the share SDK keep its pending share state if the activity is recreated.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }


    @Override
    public void onStop() {
        super.onStop();
        cancelProgressTimer();
    }

    @OnClick({2131297175, 2131298424, 2131297890, 2131298654, 2131298659, 2131298660, 2131298661, 2131298662,
            2131298663, 2131298664, 2131298665, 2131298666, 2131298655, 2131299302, 2131298656, 2131298657, 2131298658,
            2131297973, 2131298067})
    public void onViewClicked(View view) {
        if (kvStore == null)
            kvStore = WrapperApplication.getDefaultMmkv();
        switch (view.getId()) {
            case R.id.ll_left:
                // Walks back through the page history before leaving the activity.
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
                startAdverLink(mActivity, adverParameter);
                break;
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
                // An ad_start_limit_time of 0 clears the limit, and the "tomorrow" flag widens a
                // limit to the rest of the day.
                kvStore.encode("ad_start_limit_time", 0);
                kvStore.encode("ad_start_limit_time_tomorrow", false);
                logMessage("取消限制");
                break;
            case R.id.tv_4:
                kvStore.encode("ad_start_limit_time", System.currentTimeMillis());
                logMessage("设置限制一小时");
                break;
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
                loadVideoLink("111");
                break;
            default:
                break;
        }
    }


    @Override
    public void showContentView(String event, BaseVo baseVo) {
        // Responses are matched by substring of the request path. The user-info path has no
        // ".html" suffix, so any path containing it matches.
        if (event.contains("api/auth/get_auth_code.html")) {
            respondAuthCode((AuthCodeVo) baseVo);
        } else if (event.contains("api/news/news_favorite.html")) {
            // The favorite response carries no state, so the local flag is flipped. It must match
            // the server's toggle.
            if (webViewVo.value.is_collection == 0) {
                webViewVo.value.is_collection = 1;
                showToast(getString(R.string.s_collection_success));
            } else {
                webViewVo.value.is_collection = 0;
                showToast(getString(R.string.s_cancel_success));
            }
            // Tells other screens that favorites changed.
            EventBus.getDefault().post(new GeneralEvent(1));
        } else if (event.contains("api/message/get_platform_base_info.html")) {
            // Request code 2 identifies the result from the platform details screen.
            startActivityForResult(PlatformDetailsActivity.createIntent(mActivity, (PlatformBaseVo) baseVo, adRetryCount), 2);
        } else if (event.contains("api/outer_favorite/add_one.html")) {
            FavoritesVo vo = (FavoritesVo) baseVo;
            // Unlike news favorites, this uses the state returned by the server.
            if (vo.is_favorite == 1) {
                showToast(getString(R.string.s_collection_success));
            } else {
                showToast(getString(R.string.s_has_been_cancelled));
            }
            EventBus.getDefault().post(new GeneralEvent(1));
        } else if (event.contains("api/user/get_user_info")) {
            userInfo = (UserInfoIdVo) baseVo;
            // Statuses 0 and 4 only toast, and 2 and 3 open real-name verification. Any other
            // status does nothing.
            switch (userInfo.auth_status) {
                case 0:
                    showToast(getString(R.string.s_function_disabled));
                    break;
                case 2:
                    startActivity(RealActivity.createIntent(mActivity, userInfo.auth_status));
                    break;
                case 3:
                    startActivity(RealActivity.createIntent(mActivity, userInfo.auth_status));
                    break;
                case 4:
                    showToast(getString(R.string.s_verification_under_way));
                    break;
            }
        } else if (event.contains("api/v161.platform/get_outer_app_scheme.html")) {
            schemeData = (SchemeVo) baseVo;
            // Title icons and share data are built from the new schemeData before the result is
            // handled.
            updateTitleIcons();
            buildShareData();
            handleSchemeResult();
        } else if (event.contains("api/v180.news/get_adver_redpackage_info.html")) {
            ClickRedEnvelopesVo redEnvelopesVo = (ClickRedEnvelopesVo) baseVo;
            // Only "detail_info" opens the detail page. Any other value shows the dialog. A null
            // next_page throws.
            switch (redEnvelopesVo.next_page) {
                case "detail_info":
                    startActivity(ConsultingRedEnvelopeDetailsActivity.createIntent(mActivity, redEnvelopesVo));
                    break;
                default:
                    showRedEnvelopeDialog(redEnvelopesVo);
                    break;
            }

        } else if (event.contains("api/v180.news/open_adver_redpackage.html")) {
            // After opening, the info is fetched again to show the updated state.
            loadRedEnvelopeInfo();
        } else if (event.contains("api/common/get_video_link_by_ad_id.html")) {
            downloadAndPlayVideo((VideoLink) baseVo);
        }
    }

    @Subscribe
    public void onWxEvent(WxEvent event) {
        // Share results from WeChat come back through the bus, not through an activity result.
        onShareResult(event.code);
    }

    @Subscribe
    public void onWxXCXEvent(MiniProgramEvent event) {
        // Loads the URL returned by the mini program into this web view.
        agentWeb.getUrlLoader().loadUrl(event.url);
        Log.i("zhbwx", "4=" + event.url);
    }

    @Override
    public void onStatusUpdate(String state, int code, String message) {
    }

    public class AgentHolder {
        private AgentWeb agentWeb;
        private WebViewActivity activity;

        public AgentHolder(WebViewActivity activity, AgentWeb agentWeb) {
            this.activity = activity;
            this.agentWeb = agentWeb;
        }

        /**
         * Callable from page JavaScript through the interface registered with AgentWeb. It only
         * logs the values.
         */
        @JavascriptInterface
        public void postTacptchaCode(String ticket, String randstr, String ret) {
            Log.i("zhbyzm", "ticket=" + ticket + "   randstr=" + randstr + " ret" + ret);
        }

    }


    /**
     * Returns an empty string for any action other than 0, 1 or 2.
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

    public void loadKsRewardVideo(String adId) {

        // Cleared first so a failed request cannot leave the previous ad to be played.
        rewardVideoAd = null;
        // adId must be numeric, or Long.valueOf throws NumberFormatException before any request is
        // made.
        KsScene scene = new KsScene.Builder(Long.valueOf(adId))
                .setBackUrl("ksad://returnback")
                .screenOrientation(lastResultCode)
                .build();


        KsLoadManager.RewardVideoAdListener rewardVideoAdListener =
                new KsLoadManager.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        handleAdLoadFailed();
                        showToastMessage(WebViewActivity.this, "快手 激励视频广告请求失败" + code + msg);
                        logAdError(WebViewActivity.this, "快手广告异常code=" + code + " msg=" + msg);
                    }

                    @Override
                    public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> adList) {

                    }

                    @Override
                    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
                        // Only the first ad is used, and it plays immediately. A null or empty
                        // list is ignored, with no failure handling.
                        if (adList != null && adList.size() > 0) {
                            setRewardVideoAd(WebViewActivity.this, adList.get(0));
                            showToastMessage(WebViewActivity.this, "快手 激励视频广告请求成功");
                            playRewardVideo(WebViewActivity.this, null);
                        }

                    }
                };

        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, rewardVideoAdListener);
    }

}
