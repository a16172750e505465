package com.example.chaoyun.module.webview.ui;

import app.ui.base.widget.holder.BaseViewHolder;
import app.ui.base.fragment.BaseDialog;
import app.ui.utils.ImageUtils;
import app.core.share.ShareHelper;
import app.core.utils.DateUtils;
import app.core.utils.PermissionHelper;
import app.scan.ScanIntegrator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.R;
import com.example.chaoyun.ScanActivity;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.webview.ShareDialog;
import com.example.chaoyun.module.webview.vo.RiskControlVo;
import com.example.chaoyun.module.webview.vo.ShareDataVo;
import com.example.chaoyun.module.webview.vo.WebViewVo;
import com.google.gson.Gson;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class WebViewActivity extends WrapperMvpActivity<CommonPresenter> implements ShareDialog.ShareListener, ShareHelper.Callback, PermissionHelper.PermissionCallbacks, TencentLocationListener, LocationSource {
    public List<String> shareTargets = new ArrayList<>();
    public int adPosition2 = 0;
    public boolean adLoaded = false;
    public boolean adEnabled = true;
    public String adPosId = "";
    public int retryCount = 0;
    public String adverSubtitle = "";
    public int adType = 0;
    public RewardVideoAD rewardVideoAD; //激励广告
    public int adPlatform;  //那个平台广告
    public WebParameterVo webParameter;
    public ShareDataVo shareData;
    public int hitType; //当前配置中激励广告位下标

    public KsRewardVideoAd rewardVideoAd; //快手

    public WebViewVo webViewVo;
    public Timer timer2;

    public boolean isAdReady;

    public MMKV kvStore;
    public ConfigsVo configs;//广告配置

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
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("webParameterVo", vo);
        context.startActivity(intent);
    }

    private void pickAndShowAd() {
        if (configs.app_verify == 1) {
            showToast(getString(R.string.s_zwkf));
            return;
        }
        if (adPosition2 > configs.adconfig_ext.size() - 1) {
            if (adLoaded) {
                adEnabled = true;
            } else {
                adEnabled = false;
                if (webViewVo != null && webViewVo.value != null) {
                    List<String> list = configs.ad_jili_customer_ids;
                    if (list != null && list.size() >= 1) {
                        adverSubtitle = configs.ad_jili_customer_ids.get(0);
                        PermissionHelper.requestPermissions(getPackageManager(), 41, this, android.Manifest.permission.READ_EXTERNAL_STORAGE,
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
        if (adEnabled) {
            showLoadingDialog();
            startTimeoutTimer();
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
                adPosId = adconfigExtDTO.ad_app_jili_key_android_list.get(hitType);

                adPlatform = configs.adconfig_ext.get(adPosition2).out_ad_platform;
                Log.i("zhbadqh", "\nthisShowAdPosition=" + adPosition2 + "\nthisShowRewardAdPosition" + hitType + "\neditPosId" + adPosId);

                hitType = hitType +1;
                if (hitType > adconfigExtDTO.ad_app_jili_key_android_list.size() - 1) {
                    hitType = 0;
                    adPosition2 = adPosition2 + 1;
                    if (adPosition2 > configs.adconfig_ext.size()) {
                        adPosition2 = 0;
                    }
                }
                kvStore.encode("this_show_ad_position", adPosition2);
                kvStore.encode("this_show_reward_ad_position", hitType);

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
                            if (riskControlVo.ad_start_limit_time_tomorrow) {
                                boolean time = DateUtils.isToday(riskControlVo.ad_start_limit_time);
                                if (time) {
                                    reportAdError("當前 錯誤碼 "+kvStore.decodeString("msg_code"));
                                    showToast(getString(R.string.s_risk_control));
                                    pickAndShowAd();
                                    return;
                                } else {
                                    arrayList.remove(riskIndex);
                                    String s = new Gson().toJson(arrayList);
                                    kvStore.encode("this_Risk_control_ad", s);
                                }
                            } else {
                                boolean hourPassed = System.currentTimeMillis() - (1000 * 60 * 60) > riskControlVo.ad_start_limit_time;
                                if (hourPassed) {
                                    arrayList.remove(riskIndex);
                                    String s = new Gson().toJson(arrayList);
                                    kvStore.encode("this_Risk_control_ad", s);

                                } else {
                                    reportAdError("當前 錯誤碼 "+kvStore.decodeString("msg_code"));
                                    showToast(getString(R.string.s_hourly_risk_control));
                                    pickAndShowAd();
                                    return;
                                }
                            }
                        } else {
                            arrayList.remove(riskIndex);
                            String s = new Gson().toJson(arrayList);
                            kvStore.encode("this_Risk_control_ad", s);
                        }
                        return;
                    }
                }
                switch (adPlatform) {
                    case 1://优量汇
                        rewardVideoAD = loadRewardVideo(adPosId);
                        rewardVideoAD.loadAD();
                        break;
                    case 3:
                        loadRewardVideo2(adPosId);

                        break;
                    case 4:
                        loadRewardAd(adPosId);
                        break;
                }
            } else {
                if (webViewVo != null && webViewVo.value != null) {
                    List<String> list = configs.ad_jili_customer_ids;
                    if (list != null && list.size() >= 1) {
                        adverSubtitle = configs.ad_jili_customer_ids.get(0);
                        PermissionHelper.requestPermissions(getPackageManager(), 41, this, android.Manifest.permission.READ_EXTERNAL_STORAGE,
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

        if (null != rewardVideoAd && rewardVideoAd.isAdEnable()) {
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    //视频广告点击
                    logAdEvent(WebViewActivity.this, "快手激励视频广告点击");
                }

                @Override
                public void onExtraRewardVerify(int verifyType) {
                    logAdEvent(WebViewActivity.this, "onExtraRewardVerify：");
                }

                @Override
                public void onPageDismiss() {
                    logAdEvent(WebViewActivity.this, "快手激励视频广告关闭");
                }

                @Override
                public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                    logAdEvent(WebViewActivity.this, "快手激励视频广告分阶段获取激励，当前任务类型为：" + getStringByIndex(WebViewActivity.this, taskType) + "，当前完成任务类型为：" + getStringByIndex(WebViewActivity.this, currentTaskStatus));
                }

                @Override
                public void onRewardVerify() {
                    logAdEvent(WebViewActivity.this, "快手激励视频广告获取激励");
                }

                @Override
                public void onVideoPlayEnd() {
                    logAdEvent(WebViewActivity.this, "快手激励视频广告播放完成");
                    int  isComplete = 1;
                    if(!TextUtils.isEmpty(getWebViewData(WebViewActivity.this).value.callback_name)){

                        getAgentWeb(WebViewActivity.this).getJsAccessEntrace().quickCallJs(String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')",
                                getWebViewData(WebViewActivity.this).callback, getWebViewData(WebViewActivity.this).value.callback_name, isComplete));

                    }
                    logAdEvent(WebViewActivity.this, "弹窗广告关闭:" + String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')",
                            getWebViewData(WebViewActivity.this).callback, getWebViewData(WebViewActivity.this).value.callback_name, isComplete));

                    setAdEnabled(WebViewActivity.this, false);
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    //视频广告播放错误
                    retryBanner();
                    showToastMessage(WebViewActivity.this, getString(R.string.s_please_again_later));
                    logAdError(WebViewActivity.this, "快手广告异常code=" + code + " extra=" + extra);
                }

                @Override
                public void onVideoPlayStart() {
                    //视频广告播放开始
                    setAdLoaded(WebViewActivity.this, true);
                    logAdEvent(WebViewActivity.this, "快手激励视频广告播放开始");
                    getKvStore(WebViewActivity.this).encode("ad_start_limit_time", 0);
                    getKvStore(WebViewActivity.this).encode("ad_start_limit_time_tomorrow", false);
                }

                @Override
                public void onVideoSkipToEnd(long playDuration) {
                    //视频广告跳过 对应的视频观看完成
                    logAdEvent(WebViewActivity.this, "快手激励视频广告跳过播放完成");


                    if(getWebViewData(WebViewActivity.this)!=null && getWebViewData(WebViewActivity.this).value!=null){
                        if(!TextUtils.isEmpty(getWebViewData(WebViewActivity.this).value.callback_name) && !TextUtils.isEmpty(getWebViewData(WebViewActivity.this).value.callback_name)){

                            getAgentWeb(WebViewActivity.this).getJsAccessEntrace().quickCallJs(String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')",
                                    getWebViewData(WebViewActivity.this).callback, getWebViewData(WebViewActivity.this).value.callback_name, 1));
                            logAdEvent(WebViewActivity.this, "弹窗广告关闭:" + String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')",
                                    getWebViewData(WebViewActivity.this).callback, getWebViewData(WebViewActivity.this).value.callback_name, 1));

                        }
                    }

                    setAdEnabled(WebViewActivity.this, false);
                }
            });
            rewardVideoAd.setRewardPlayAgainInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                public static final String PLAY_AGAIN_TEXT = "再看一个";

                @Override
                public void onAdClicked() {
                    //视频广告点击
                    logAdEvent(WebViewActivity.this, "快手再看一个激励视频广告点击");
                }

                @Override
                public void onExtraRewardVerify(int verifyType) {
                    logAdEvent(WebViewActivity.this, "快手" + "onExtraRewardVerify" + verifyType);
                }

                @Override
                public void onPageDismiss() {
                    //激励视频广告页面关闭时回调
                    logAdEvent(WebViewActivity.this, "快手再看一个激励视频广告关闭");
                }

                @Override
                public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                    logAdEvent(WebViewActivity.this, "快手激励视频广告分阶段获取激励，当前任务类型为：" + getStringByIndex(WebViewActivity.this, taskType) + "，当前完成任务类型为：" + getStringByIndex(WebViewActivity.this, currentTaskStatus));
                }

                @Override
                public void onRewardVerify() {
                    logAdEvent(WebViewActivity.this, "快手再看一个激励视频广告获取激励");
                }

                @Override
                public void onVideoPlayEnd() {
                    logAdEvent(WebViewActivity.this, "快手再看一个激励视频广告播放完成");
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    logAdEvent(WebViewActivity.this, "快手再看一个激励视频广告播放出错");
                }

                @Override
                public void onVideoPlayStart() {
                    logAdEvent(WebViewActivity.this, "快手再看一个激励视频广告播放开始");
                }

                @Override
                public void onVideoSkipToEnd(long playDuration) {
                    logAdEvent(WebViewActivity.this, "快手再看一个激励视频广告跳过播放完成");
                }
            });
            rewardVideoAd.showRewardVideoAd(WebViewActivity.this, config);

        } else {
            logMessage("快手暂无可用激励视频广告，请等待缓存加载或者重新刷新");
        }
    }

    private void showShareDialog() {
        ShareHelper.register(this);
        isAdReady = true;
        DialogFragment fragment = ShareDialog.newInstance(this, shareTargets, true, shareData.url, webParameter.platform_num, webParameter.is_cps);
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        fragment.show(getSupportFragmentManager(), "ShareDialog");
    }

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
                                            ImageUtils.saveBitmap(ImageUtils.loadBitmapFromUrl(imageSrc));
                                        } else {
                                            ImageUtils.saveBitmap(ImageUtils.loadBitmapFromFile(imageSrc));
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

    private void logMessage(String msg){
        Log.i("zhbzja","WebViewActivity msg=="+msg+"当前包名"+getPackageName());
    }


}
