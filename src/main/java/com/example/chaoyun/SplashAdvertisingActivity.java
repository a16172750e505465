/*
 * Shows the app-start splash ad from one of several ad networks, chosen by the config's
 * out_ad_platform, then hands off to the next screen. initView reads the config and the shared
 * adKey and sends control down one of three paths. The gdt path runs a permission check, then
 * fetchGdtSplash, with this activity as the SplashADZoomOutListener. The other two are the Ks path
 * and the Baidu path; any other code skips ads. Dismiss, skip, finish and load-failure callbacks
 * on every path end in goToNextScreen, which routes through navigateToMain and then backs out of
 * this screen. permissionDialog is static state, read by its own button listeners and cleared in
 * onDestroy.
 */
package com.example.chaoyun;

import vendor.common.util.config.ConfigHelper;
import vendor.ads.baidu.api.splash.BaiduSplashListener;
import vendor.ads.baidu.api.splash.BaiduSplashView;
import vendor.ads.baidu.api.splash.BaiduAdParams;
import app.core.AdUtil;
import common.app.core.util.SpUtils;
import com.gyf.immersionbar.ImmersionBar;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.ads.splash.SplashADZoomOutListener;
import com.qq.e.comm.util.AdError;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

public class SplashAdvertisingActivity extends WrapperMvpActivity<CommonPresenter> implements SplashADZoomOutListener {

    /**
     * Static so the static getPermissionDialog can hand it to the dialog's own button listeners;
     * set by showPermissionDeniedDialog, dismissed and nulled in onDestroy.
     */
    public static AlertDialog permissionDialog;
    public ViewGroup splashContainer;
    /**
     * Wall-clock milliseconds taken at the start of each gdt fetch.
     */
    public long startTime;
    /**
     * Ad position id from the config's ad_app_start_key, used by every ad platform; the Ks path
     * parses it with Long.valueOf, so there it must be a decimal number.
     */
    public String adKey;
    /**
     * Passed to SplashAD as its fetch delay; null is sent as 0.
     */
    public Integer fetchDelay;
    /**
     * With fetchOnly the gdt ad is fetched without being shown in splashContainer; fullScreen
     * picks the full-screen form of either call and also sets the developer logo.
     */
    public boolean fetchOnly = false;
    public boolean fullScreen = false;

    public SplashAD gdtSplashAd;

    public BaiduSplashView baiduSplashView;


    /**
     * Handed to ImmersionBar as the status bar view in initView.
     */
    @BindView(R.id.status_bar_view)
    public View status_bar_view;


    @Override
    public int getViewLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView mTvTitle, Intent intent) {
        // Light status-bar text over the splash, with status_bar_view standing in for the status
        // bar area.
        ImmersionBar.with(this).statusBarDarkFont(false).statusBarView(status_bar_view).init();
        splashContainer = findViewById(R.id.splash_container);
        // Reset so the gdt path fetches and shows in splashContainer instead of only fetching.
        fetchOnly = false;
        ConfigsVo configsVo = WrapperApplication.getConfigsVo();
        adKey = configsVo.ad_app_start_key;

        // Platform codes: 1 = gdt after a permission check, 3 = Ks, 4 = Baidu, anything else goes
        // straight on. For 2 nothing is loaded and it goes straight on as well.
        if (configsVo.out_ad_platform == 1) {
            // On API 23 and up this may first ask for permissions; the ad then loads from
            // onRequestPermissionsResult.
            checkPermissionsThenLoad();

        } else if (configsVo.out_ad_platform == 2) {
            goToNextScreen();
        } else if (configsVo.out_ad_platform == 3) {
            showKsSplash();
        } else if (configsVo.out_ad_platform == 4) {
            showBaiduSplash();
        } else {
            goToNextScreen();
        }

    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String which, BaseVo data) {

    }


    @Override
    public boolean isUseTitle() {
        return false;
    }


    /**
     * Callbacks from the gdt SplashAD, which gets this activity as its listener; the ones that
     * only log need no further action.
     */
    @Override
    public void onADExposure() {
        logMsg("onADExposure");
    }

    @Override
    public void onADLoaded(long l) {
        logMsg("onADLoaded");
    }

    @Override
    public void onADTick(long l) {
        logMsg("onADTick");

    }

    private void doNothing() {

    }

    /**
     * Ks path: requests one splash ad for a scene built from adKey with the mini window turned
     * off. A loaded ad goes to showKsSplashScreen; an error moves straight on.
     */
    private void showKsSplash() {

        KsScene scene = new KsScene.Builder(Long.valueOf(adKey)).needShowMiniWindow(false).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onSplashScreenAdLoad(@NonNull KsSplashScreenAd ksSplashScreenAd) {
                logMsg("开始数据返回成功");
                showKsSplashScreen(ksSplashScreenAd);
            }

            @Override
            public void onError(int i, String s) {
                logMsg("开屏广告请求失败"+i+s);
                goToNextScreen();

            }

            // Reports how many ads filled the request; it is only logged.
            @Override
            public void onRequestResult(int adNumber) {
                logMsg("开屏广告广告填充"+adNumber);

            }
        });
    }

    /**
     * Builds the ad's view with a listener that navigates away once the ad ends or the user skips
     * it; show errors, clicks and download-tip dialog events only log.
     */
    private void showKsSplashScreen(KsSplashScreenAd ksSplashScreenAd){

        View view = ksSplashScreenAd.getView(this, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                logMsg("开屏广告点击");
            }

            @Override
            public void onAdShowError(int i, String s) {
                logMsg("开屏广告显示错误 "+i+" extra "+s);

            }

            @Override
            public void onAdShowStart() {
                logMsg("开屏广告显示开始");

            }

            @Override
            public void onAdShowEnd() {
                logMsg("开屏广告显示结束");
                goToNextScreen();


            }

            @Override
            public void onDownloadTipsDialogShow() {
                logMsg("开屏广告显示下载合规弹窗");


            }

            @Override
            public void onDownloadTipsDialogDismiss() {

                logMsg("开屏广告关闭下载合规弹窗");
            }

            @Override
            public void onDownloadTipsDialogCancel() {
                logMsg("开屏广告取消下载合规弹窗");

            }

            @Override
            public void onSkippedAd() {
                logMsg("用户跳过开屏广告");
                goToNextScreen();
            }
        });
        // The load callback is asynchronous, so the screen may already be closing; in that case
        // the view is not attached.
        if(isFinishing()){
            return;
        }
        // Clears the container so the ad view is its only child and fills it.
        splashContainer.removeAllViews();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splashContainer.addView(view);
    }




    @Override
    public void onNoAD(AdError adError) {
        logMsg("onNoAD");
        goToNextScreen();
    }

    @Override
    public boolean isSupportZoomOut() {
        logMsg("isSupportZoomOut");
        return false;
    }

    @Override
    public void onZoomOut() {
        logMsg("onZoomOut");
    }

    @Override
    public void onZoomOutPlayFinish() {
        logMsg("onZoomOutPlayFinish");
    }

    @Override
    public void onADClicked() {
        logMsg("onADClicked");
    }

    @Override
    public void onADDismissed() {
        logMsg("onADDismissed");
        goToNextScreen();
    }

    @Override
    public void onADPresent() {
        logMsg("onADPresent");
        int sum = (int) SpUtils.getValue("this_ad_opening", 0);
        sum += 1;
        SpUtils.putValue("this_ad_opening", sum);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        super.onRequestPermissionsResult(requestCode, permissions, results);
        // With app_verify 1 the ad loads whatever the user chose, and no dialog appears.
        if (WrapperApplication.getConfigsVo().app_verify == 1) {
            fetchGdtSplash(this, splashContainer, adKey, this);
        } else {
            PackageManager packageManager = getPackageManager();
            boolean permission_storage = (packageManager.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getPackageName())
                    != PackageManager.PERMISSION_GRANTED || packageManager.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getPackageName())
                    != PackageManager.PERMISSION_GRANTED);
            boolean permission_storage2 = (packageManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName())
                    != PackageManager.PERMISSION_GRANTED || packageManager.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getPackageName())
                    != PackageManager.PERMISSION_GRANTED);
            boolean permission_phone = packageManager.checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName())
                    != PackageManager.PERMISSION_GRANTED;
            boolean permission_location = packageManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getPackageName())
                    != PackageManager.PERMISSION_GRANTED;
            // Builds a slash-terminated list of denied groups. For example, storage and location
            // denied give the storage text, a slash, the positioning text and a slash. Storage is
            // named once even when both storage checks fail.
            StringBuffer msgPer = new StringBuffer();

            if (permission_storage) {
                msgPer.append(getString(R.string.s_storage));
                msgPer.append("/");
            }
            if (permission_storage2 && !permission_storage) {
                msgPer.append(getString(R.string.s_storage));
                msgPer.append("/");
            }
            if (permission_phone) {
                msgPer.append(getString(R.string.s_phones));
                msgPer.append("/");
            }
            if (permission_location) {
                msgPer.append(getString(R.string.s_positioning));
                msgPer.append("/");
            }

            // Any denied group shows the dialog, whose cancel button still loads the ad; with none
            // denied the ad loads now.
            if (!TextUtils.isEmpty(msgPer.toString())) {
                showPermissionDeniedDialog(msgPer.toString());
            } else {
                fetchGdtSplash(this, splashContainer, adKey, SplashAdvertisingActivity.this);
            }
        }
    }

    /**
     * checkSelfPermission and requestPermissions on Activity need API 23, which
     * checkPermissionsThenLoad checks before calling this.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissionsIfNeeded() {
        List<String> permissionList = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // With everything already granted, no system prompt appears and the ad loads at once;
        // otherwise the answer comes back in onRequestPermissionsResult.
        if (permissionList.size() == 0) {
            fetchGdtSplash(this, splashContainer, adKey, this);


        } else {
            String[] permissions = new String[permissionList.size()];
            permissionList.toArray(permissions);
            // The result handler does not check the request code 1024.
            requestPermissions(permissions, 1024);
        }
    }

    private void checkPermissionsThenLoad() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissionsIfNeeded();
        } else {
            fetchGdtSplash(this, splashContainer, adKey, this);
        }
    }

    /**
     * Tells the user which permissions are off. Settings opens this app's system details page and
     * finishes the screen, so no ad is shown and this screen does not navigate onward. Cancel
     * closes the dialog and loads the gdt ad anyway.
     */
    private void showPermissionDeniedDialog(String names) {
        if (TextUtils.isEmpty(names)) {
            // Fallback so the substring below, which drops the last character, never gets an empty
            // string.
            names = "权限限";
        }
        // the last character of names is the trailing "/" separator
        permissionDialog = new AlertDialog.Builder(mActivity)
                .setMessage(getString(R.string.s_have_been_banned)+names.substring(0, names.length() - 1) + getString(R.string.s_manually_permission))
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPermissionDialog().cancel();
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                        finish();
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPermissionDialog().cancel();
                        fetchGdtSplash(SplashAdvertisingActivity.this, splashContainer, adKey, SplashAdvertisingActivity.this);
                    }
                }).create();
        permissionDialog.show();
    }

    /**
     * Shared exit of all ad paths. It is skipped when the screen is already finishing, for example
     * after the settings button called finish().
     */
    private void goToNextScreen() {
        if (!this.isFinishing()) {
            navigateToMain();
        }
    }

    /**
     * Tags each log line with the package name.
     */
    private void logMsg(String msg) {
        Log.i("zhbzja", "msg== " + msg + " 当前包名" + getPackageName());
    }

    /**
     * Picks the next screen from the config. Non-empty links go to AdvertisingActivity. shop_mode
     * 1 goes to login when no member is stored, else to main. Otherwise it goes to main, plus a
     * web view of the default platform when open_default_platform is 1. Every branch then calls
     * onBackPressedSupport exactly once.
     */
    private void navigateToMain() {
        ConfigsVo configsVo = WrapperApplication.getConfigsVo();
        List<ConfigsVo.LinksBean> links = configsVo.links;
        if (links != null && links.size() != 0) {
            Intent intent = AdvertisingActivity.createIntent(mActivity);
            startActivity(intent);
        } else {
            if (configsVo.shop_mode == 1) {
                if (!WrapperApplication.hasMemberVo()) {
                    Intent intent = LoginActivity.getStartIntent(mActivity);
                    startActivity(intent);
                } else {
                    Intent intent = MainActivity.getStartIntent(mActivity);
                    startActivity(intent);
                }
                onBackPressedSupport();
                return;
            } else {
                Intent intent = MainActivity.getStartIntent(mActivity);
                startActivity(intent);
                if (WrapperApplication.getConfigsVo().open_default_platform == 1) {
                    ConfigsVo.PlatformDataBean defaultPlatformInfo = WrapperApplication.getConfigsVo().default_platform_info;
                    WebParameterVo parameter = new WebParameterVo();
                    // id and platform_num both take the default platform's number.
                    parameter.id = parameter.platform_num = defaultPlatformInfo.platform_num;
                    parameter.title = defaultPlatformInfo.platform_name;
                    parameter.loadUrl = defaultPlatformInfo.platform_web_url;
                    parameter.imgUrl = defaultPlatformInfo.platform_picture;
                    // Started after MainActivity, so the web view opens on top of it.
                    startActivity(WebViewActivity.createIntent(mActivity, parameter, 2));

                }
            }
        }
        onBackPressedSupport();
    }

    /**
     * Builds the gdt SplashAD for the given position and listener; a null fetchDelay becomes 0,
     * and bidToken is only logged here.
     */
    public SplashAD createGdtSplashAd(Activity activity, String adKey, SplashADListener SplashAdvertisingActivity, Integer fetchDelay, String bidToken) {
        SplashAD splashAd;
        Log.i("zhbtxsd", "getSplashAd: BiddingToken " + bidToken);
        if (!TextUtils.isEmpty(bidToken)) {
            splashAd = new SplashAD(
                    activity,
                    adKey,
                    SplashAdvertisingActivity,
                    fetchDelay == null ? 0 : fetchDelay);

        } else {
            splashAd = new SplashAD(
                    activity,
                    adKey,
                    SplashAdvertisingActivity,
                    fetchDelay == null ? 0 : fetchDelay);
        }
        if (fullScreen) {
            // Logo resource id from the launching intent's developer_logo extra, or 0 when that
            // extra is absent.
            splashAd.setDeveloperLogo(getIntent().getIntExtra("developer_logo", 0));
        }
        // Load parameters come from AdUtil, keyed by "splash".
        splashAd.setLoadAdParams(AdUtil.createLoadAdParams("splash"));
        return splashAd;
    }


    /**
     * Token extra from the launching intent, null when absent; it reaches createGdtSplashAd as
     * bidToken.
     */
    private String getToken() {
        return getIntent().getStringExtra("token");
    }

    /**
     * Starts the gdt request, with results arriving through the listener's callbacks. The two
     * flags choose between fetch-only and fetch-and-show-in-container, each in a normal or
     * full-screen form.
     */
    private void fetchGdtSplash(Activity activity, ViewGroup container, String posId, SplashADListener SplashAdvertisingActivity) {
        startTime = System.currentTimeMillis();
        gdtSplashAd = createGdtSplashAd(activity, posId, SplashAdvertisingActivity, fetchDelay, getToken());
        if (fetchOnly) {
            if (fullScreen) {
                gdtSplashAd.fetchFullScreenAdOnly();
            } else {
                gdtSplashAd.fetchAdOnly();
            }
        } else {
            if (fullScreen) {
                gdtSplashAd.fetchFullScreenAndShowIn(container);
            } else {
                gdtSplashAd.fetchAndShowIn(container);
            }
        }
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, SplashAdvertisingActivity.class);
    }


    @Override
    public void onDestroy() {
        // Dismisses and clears the static dialog so it does not outlive this activity.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Returns null until showPermissionDeniedDialog has run, and again once the screen is gone.
     */
    public static AlertDialog getPermissionDialog() {
        return permissionDialog;
    }

    /**
     * Baidu path: builds parameters from config flags and shows the splash view in
     * splashContainer. Dismissal releases the view and moves on; a failure or a closed landing
     * page also moves on.
     */
    private void showBaiduSplash() {
        BaiduSplashListener baiduSplashListener = new BaiduSplashListener() {
            @Override
            public void onAdDismissed() {
                logMsg("百度 onAdDismissed");
                releaseBaiduSplash();
                goToNextScreen();
            }

            @Override
            public void onAdPresent() {
                logMsg("百度 onAdPresent 展示成功");
            }

            @Override
            public void onAdFailed(String reason) {
                logMsg("百度 onAdFailed:" + reason);
                goToNextScreen();
            }

            @Override
            public void onAdClick() {
                logMsg("百度 onAdClick");
            }

            @Override
            public void onAdCacheSuccess() {
                logMsg("百度 onAdCacheSuccess");
            }

            @Override
            public void onAdCacheFailed() {
                logMsg("百度 onAdCacheFailed");
            }

            @Override
            public void onADLoaded() {
                logMsg("百度 onADLoaded");
            }

            @Override
            public void onLpClosed() {
                logMsg("百度 lp页面关闭");
                goToNextScreen();
            }
        };

        // Parameters are strings, so the flags below are sent as "true" or "false".
        BaiduAdParams.Builder paramBuilder = new BaiduAdParams.Builder()
                .put("fetchAd", "true")
                .put("shake_logo_size", "80");

        // Download info defaults to shown; the dialog frame, region display and region click
        // default to off.
        boolean displayDownloadInfo = ConfigHelper.getInstance().getBoolean("splash_display_download", true);
        paramBuilder.put("displayDownloadInfo", String.valueOf(displayDownloadInfo));

        boolean useDialogFrame = ConfigHelper.getInstance().getBoolean("splash_use_dialog_frame", false);
        paramBuilder.put("use_dialog_frame", String.valueOf(useDialogFrame));

        boolean displayRegion = ConfigHelper.getInstance().getBoolean("splash_display_region", false);
        paramBuilder.put("display_region", String.valueOf(displayRegion));
        boolean regionClick = ConfigHelper.getInstance().getBoolean("splash_region_click", false);
        paramBuilder.put("region_click", String.valueOf(regionClick));

        baiduSplashView = new BaiduSplashView(mActivity, adKey, paramBuilder.build(), baiduSplashListener);
        baiduSplashView.showIn(splashContainer);
    }

    /**
     * The null check makes a second call do nothing.
     */
    private void releaseBaiduSplash() {
        if (baiduSplashView != null) {
            baiduSplashView.destroy();
            baiduSplashView = null;
        }
    }
}
