package com.example.chaoyun.module.webview.ui;

import app.core.common.util.DateUtils;
import app.core.common.util.RequestHelper;
import app.core.common.web.WebHelper;
import app.ui.base.util.ImageUtils;
import app.ui.base.fragment.BaseDialog;
import app.ui.base.widget.holder.ViewHolder;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.webview.ShareDialog;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.mmkv.MMKV;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;

public class WebViewActivity extends WrapperMvpActivity<CommonPresenter> implements ShareDialog.ShareListener, WebHelper.Callback, RequestHelper.Listener, TencentLocationListener, LocationSource {
    public static final String SEND_EQUIPMENT_STEPS = "sendEquipmentSteps";
    public static final String HIDE_TUI_GUANG = "hideTuiGuang";
    public static final String OPEN_SANDE_MINI_PROGRAM = "openSandeMiniProgram";
    public static final String OPEN_MINI_PROGRAM = "openMiniProgram";
    public BaseDialog dataHolder;
    @BindView(R.id.bannerContainer_web)
    public ViewGroup bannerContainer_web;
    public ConfigsVo configs;

    public boolean adLoaded = false;
    public long lastAdTime;
    public String pendingUrl;
    public RewardVideoAD rewardVideoAD;
    public MMKV kvStore;
    public UnifiedInterstitialAD interstitialAd;
    public KsInterstitialAd interstitialAd2;
    // 指定的广告平台类型，0 表示未指定
    public int adType = 0;
    // 指定的广告位置，-1 表示未指定
    public int adPosition = -1;
    // 指定的广告ID
    public String adId = "";
    public UnifiedBannerView bannerView;
    public static AlertDialog adDialog;
    public static AlertDialog adDialogTwo;
    public static AlertDialog adDialogThree;

    private void showBanner(int drForm, String bannerKey) {
        int out_ad_platform = drForm;
        // The container is emptied first, so a platform value other than 1 or 4 leaves no banner
        // showing.
        bannerContainer_web.removeAllViews();
        switch (out_ad_platform) {
            case 1:
                String bannerId = bannerKey;
                // The field is cleared so each call builds a new banner for the given key rather
                // than reusing the last one.
                bannerView = null;
                if (bannerView == null) {
                    bannerView = loadBanner(bannerId);
                    // Adding the view is posted to the UI thread, but loadAD() below runs at once,
                    // so loading can start before the view is attached.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bannerContainer_web.addView(getBannerView(WebViewActivity.this), getBannerLayoutParams(WebViewActivity.this));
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

    private void showKsInterstitial(KsVideoPlayConfig videoPlayConfig) {
        // Without a loaded Kuaishou interstitial, only a message is logged and nothing is shown.
        // The listener below only logs events.
        if (interstitialAd2 != null) {
            interstitialAd2.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    logAdEvent(WebViewActivity.this, "快手插屏广告点击");
                }

                @Override
                public void onAdClosed() {
                    logAdEvent(WebViewActivity.this, "快手用户点击插屏关闭按钮");
                }

                @Override
                public void onAdShow() {
                    logAdEvent(WebViewActivity.this, "快手插屏广告曝光");
                }

                @Override
                public void onPageDismiss() {
                    logAdEvent(WebViewActivity.this, "快手插屏广告关闭");
                }

                @Override
                public void onSkippedAd() {
                    logAdEvent(WebViewActivity.this, "快手插屏广告播放跳过");
                }

                @Override
                public void onVideoPlayEnd() {
                    logAdEvent(WebViewActivity.this, "快手插屏广告播放完成");
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    logAdEvent(WebViewActivity.this, "插屏广告播放出错");
                }

                @Override
                public void onVideoPlayStart() {
                    logAdEvent(WebViewActivity.this, "快手插屏广告播放开始");
                }
            });
            interstitialAd2.showInterstitialAd(this, videoPlayConfig);
        } else {
            logMessage("暂无可用插屏广告，请等待缓存加载或者重新刷新");
        }
    }

    private void showLoadingDialog2() {
        // The dialog is built once and reused. Later calls only show it again.
        if (dataHolder == null) {
            dataHolder = new BaseDialog(mActivity) {

                @Override
                public void help(ViewHolder holder) {
                    holder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_cancel:
                                    dismiss();
                                    break;
                                case R.id.tv_save_img:
                                    // Downloading or decoding the image runs off the UI thread.
                                    // The dialog is dismissed without waiting for the save to
                                    // finish.
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            // Share text starting with "http" (which includes
                                            // https) is fetched as a link. Anything else goes to
                                            // decodeImage.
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
                    // Neither back nor an outside tap closes it, so the only ways out are the two
                    // buttons.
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

    private void startAdFlow() {

        showLoadingDialog();
        // lastAdTime and reportAdOpen(true) are set before any platform is chosen, so they are
        // also recorded when no ad ends up loading.
        lastAdTime = System.currentTimeMillis();
        reportAdOpen(true);
        String tuiguang_android = configs.ad_app_jili_key_android;

        // All three values must be set before the specified path runs. adPosition only gates this
        // check and is not passed on.
        if (adType != 0 && adPosition != -1 && !TextUtils.isEmpty(adId)) {
            // 已指定广告平台与广告ID时按指定的加载
            startAdByType(adType, adId);
        } else {
            // 如果没有指定广告位置信息，使用配置中的平台
            int dr_form = configs.out_ad_platform;

            switch (dr_form) {
                case 1:
                    Long ad_start_limit_time = kvStore.decodeLong("ad_start_limit_time");
                    // A stored limit time of 0 means no risk-control limit is recorded, and MMKV
                    // decodes a missing key as 0, so a fresh install goes straight to loading the
                    // reward video.
                    if (ad_start_limit_time != 0L) {
                        boolean ad_start_limit_time_tomorrow = kvStore.decodeBool("ad_start_limit_time_tomorrow");
                        // With the "tomorrow" flag set, the block lasts for the whole calendar day
                        // of the stored time and lifts at the next day, however close that is.
                        if (ad_start_limit_time_tomorrow) {
                            if (DateUtils.isToday(ad_start_limit_time)) {
                                reportAdError("當前 錯誤碼 " + kvStore.decodeString("msg_code"));
                                showToast(getString(R.string.s_risk_control));
                                switchAdPlatform();
                                // This break leaves the switch, so the reward video below is not
                                // loaded and switchAdPlatform() decides what happens next.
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
                    rewardVideoAD = loadRewardVideo(tuiguang_android);
                    rewardVideoAD.loadAD();
                    break;
                case 3:
                    loadRewardVideo2(tuiguang_android);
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

    private void showAppSettingsDialog(final int restType, String msg) {

        // The dialog is kept in a static field. Any earlier instance is cancelled before a new one
        // replaces it.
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
                        getSecondAdDialog().cancel();
                        // Only restType 36 reports the settings result back, whichever button is
                        // pressed.
                        if (restType == 36) {
                            onAppSettingsOpened(WebViewActivity.this, true);
                        }
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getSecondAdDialog().cancel();
                        if (restType == 36) {
                            onAppSettingsDeclined(WebViewActivity.this);
                        }
                    }
                })
                .create();
        // The dialog is not shown once the activity is finishing, because showing it on a
        // finishing activity's window can fail.
        if (!isFinishing()) {
            adDialogThree.show();
        }
    }

    private void showAllFilesDialog(String msg) {
        // A dialog still held from an earlier call is cancelled before the field is replaced.
        if (adDialog != null) {
            adDialog.cancel();
        }
        adDialog = new AlertDialog.Builder(mActivity)
                .setMessage(msg)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                        intent.setData(Uri.parse("package:" + getActivity(WebViewActivity.this).getPackageName()));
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
        // A dialog still held from an earlier call is cancelled before the field is replaced.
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
        // The dialog is shown only while the activity is not finishing.
        if (!isFinishing()) {
            adDialogTwo.show();
        }
    }

    /**
     * 按配置的平台加载插屏广告
     */
    private void loadInterstitial() {
        int out_ad_platform = configs.out_ad_platform;
        // Platform values 1, 3 and 4 each use a different loader, and any other value loads no
        // interstitial. Only platform 1 keeps its ad in interstitialAd.
        switch (out_ad_platform) {
            case 1:
                {
                    interstitialAd = loadInterstitialAd3();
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

        reportAdOpen(true);
        // 根据广告类型加载广告
        switch (adType) {
            case 1:
                Long ad_start_limit_time = kvStore.decodeLong("ad_start_limit_time");
                // This is the same risk-control check as in startAdFlow, except that a blocked
                // request here is only logged and shows no toast.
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
                loadRewardVideo2(adKey);
                break;

            case 4:
                loadRewardAd(adKey);
                break;
        }
    }
}
