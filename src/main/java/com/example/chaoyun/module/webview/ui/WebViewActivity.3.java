package com.example.chaoyun.module.webview.ui;

import app.ui.base.util.ResourceUtils;
import app.core.net.agent.params.TaskPoster;
import core.app.common.util.WalletRequestParams;
import core.app.common.util.ResponseParser;
import app.core.request.RequestHelper;
import app.core.web.WebViewHelper;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.UserInfoIdVo;
import com.example.chaoyun.module.webview.ShareDialog;
import com.example.chaoyun.module.webview.vo.ClickRedEnvelopesVo;
import com.example.chaoyun.module.webview.vo.RiskControlVo;
import com.example.chaoyun.module.webview.vo.VideoLink;
import com.google.gson.Gson;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class WebViewActivity extends WrapperMvpActivity<CommonPresenter> implements ShareDialog.ShareListener, WebViewHelper.OnPageListener, RequestHelper.Callback, TencentLocationListener, LocationSource {
    public String newsId;

    public SupportMapFragment mapFragment;

    public Timer timer;

    public boolean adLoaded = false;
    public int retryCount = 0;
    public int adType = 0;


    /**
     * Builds the listener for the rewarded video ad. The ad is shown as soon as it loads, and
     * closing it reports completion to the page script.
     */
    private RewardVideoADListener createRewardVideoListener() {
        return new RewardVideoADListener() {
            @Override
            public void onADClick() {
                logAdEvent(WebViewActivity.this, "腾讯激励视频广告 onADClick");
            }

            @Override
            public void onADClose() {
                logAdEvent(WebViewActivity.this, "腾讯激励视频广告被关闭 onADClose");
                //脚本回调
                if (getWebViewData(WebViewActivity.this) != null && getWebViewData(WebViewActivity.this).value != null && !TextUtils.isEmpty(getWebViewData(WebViewActivity.this).value.callback_name) && !TextUtils.isEmpty(getWebViewData(WebViewActivity.this).value.callback_name)) {
                    // Calls AppSdk.<callback>('<callback_name>','{"isComplete":"1"}') in the page.
                    // isComplete is always 1 here, whether or not onReward fired.
                    getAgentWeb(WebViewActivity.this).getJsAccessEntrace().quickCallJs(String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')", getWebViewData(WebViewActivity.this).callback, getWebViewData(WebViewActivity.this).value.callback_name, 1));
                    logAdEvent(WebViewActivity.this, "弹窗广告关闭:" + String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')", getWebViewData(WebViewActivity.this).callback, getWebViewData(WebViewActivity.this).value.callback_name, 1));
                }
                setAdShowing(WebViewActivity.this, false);
            }

            @Override
            public void onADExpose() {
                logAdEvent(WebViewActivity.this, "腾讯激励视频广告 onADExpose");
            }

            @Override
            public void onADLoad() {
                getRewardVideoAd(WebViewActivity.this).showAD();
                logAdEvent(WebViewActivity.this, "腾讯激励视频广告 onADLoad");
            }

            @Override
            public void onADShow() {
                logAdEvent(WebViewActivity.this, "腾讯激励视频广告 onADShow");
                // A successful show clears the stored limit time and the tomorrow flag, which
                // lifts any earlier restriction.
                getMmkv(WebViewActivity.this).encode("ad_start_limit_time", 0);
                getMmkv(WebViewActivity.this).encode("ad_start_limit_time_tomorrow", false);
                setAdShown(WebViewActivity.this, true);
            }

            @Override
            public void onError(AdError adError) {
                int errorCode = adError.getErrorCode();
                getMmkv(WebViewActivity.this).encode("msg_code", "msg=" + adError.getErrorMsg() + "/code=" + adError.getErrorCode());
                // Error codes fall into groups. The first group records a limit time with the
                // tomorrow flag false. The second group, and the matching 6000 messages, record it
                // with the flag true. Any other code only shows a retry toast and leaves the
                // stored limit as it was.
                if (errorCode == 5009 || errorCode == 5004 || errorCode == 5013) {
                    getMmkv(WebViewActivity.this).encode("ad_start_limit_time", System.currentTimeMillis());
                    getMmkv(WebViewActivity.this).encode("ad_start_limit_time_tomorrow", false);
                } else if (errorCode == 5005 || errorCode == 5018 || errorCode == 5019) {
                    getMmkv(WebViewActivity.this).encode("ad_start_limit_time", System.currentTimeMillis());
                    getMmkv(WebViewActivity.this).encode("ad_start_limit_time_tomorrow", true);
                } else if (errorCode == 6000) {
                    String errorMsg = adError.getErrorMsg();
                    // For 6000, only messages containing one of these substrings set the limit.
                    // Other 6000 messages do nothing here, not even the toast.
                    if (!TextUtils.isEmpty(errorMsg) && (errorMsg.contains("109511") || errorMsg.contains("102006") || errorMsg.contains("109506") || errorMsg.contains("100135"))) {
                        getMmkv(WebViewActivity.this).encode("ad_start_limit_time", System.currentTimeMillis());
                        getMmkv(WebViewActivity.this).encode("ad_start_limit_time_tomorrow", true);
                    }
                } else {
                    showToast(WebViewActivity.this, getString(R.string.s_please_again_later));
                }
                // Every error, whatever its code, is also recorded per ad id in a JSON list under
                // this_Risk_control_ad.
                String ad_id = getMmkv(WebViewActivity.this).decodeString("this_Risk_control_ad", "");
                List<RiskControlVo> ad_id_arr;
                if (!TextUtils.isEmpty(ad_id)) {
                    ad_id_arr = JSON.parseArray(ad_id, RiskControlVo.class);
                    // 循环遍历 ad_id_arr 数组
                    for (int i = 0; i < ad_id_arr.size(); i++) {
                        // An ad id already in the list returns early. Its first entry keeps its
                        // original time and flag, and neither retryBanner nor the error logs run.
                        if (getAdId(WebViewActivity.this).equals(ad_id_arr.get(i).ad_id)) {
                            return;
                        }
                    }
                    RiskControlVo riskControlVo = new RiskControlVo();
                    riskControlVo.ad_id = getAdId(WebViewActivity.this);
                    riskControlVo.ad_start_limit_time = System.currentTimeMillis();
                    // Copies the tomorrow flag just written above, or the previously stored one
                    // when the code matched no group.
                    riskControlVo.ad_start_limit_time_tomorrow = getMmkv(WebViewActivity.this).decodeBool("ad_start_limit_time_tomorrow");
                    ad_id_arr.add(riskControlVo);
                } else {
                    ad_id_arr = new ArrayList<>();
                    RiskControlVo riskControlVo = new RiskControlVo();
                    riskControlVo.ad_id = getAdId(WebViewActivity.this);
                    riskControlVo.ad_start_limit_time = System.currentTimeMillis();
                    riskControlVo.ad_start_limit_time_tomorrow = getMmkv(WebViewActivity.this).decodeBool("ad_start_limit_time_tomorrow");
                    ad_id_arr.add(riskControlVo);
                }
                String ad_id_str = new Gson().toJson(ad_id_arr);
                getMmkv(WebViewActivity.this).encode("this_Risk_control_ad", ad_id_str);
                retryBanner();
                logAdEvent(WebViewActivity.this, "优量汇 onError msg=" + adError.getErrorMsg() + "/code=" + adError.getErrorCode());
                logAdError(WebViewActivity.this, "优量汇 onError msg=" + adError.getErrorMsg() + "/code=" + adError.getErrorCode());
            }

            @Override
            public void onReward(Map<String, Object> map) {
                logAdEvent(WebViewActivity.this, "腾讯激励视频广告 onReward");
            }

            @Override
            public void onVideoCached() {
                logAdEvent(WebViewActivity.this, "腾讯激励视频广告 onVideoCached");
            }

            @Override
            public void onVideoComplete() {
                logAdEvent(WebViewActivity.this, "腾讯激励视频广告 onVideoComplete");
            }
        };
    }

    public WebParameterVo webParameter;
    /**
     * Joins the TaskPoster params and platform_num as key=value pairs separated by &,
     * Base64-encodes them and returns "<url> ___<encoded>___". For example, a=1, b=2 and
     * platform_num 7 give "a=1&b=2&platform_num=7" before encoding. The pair order follows the
     * map's iteration order.
     */
    private String transform(String url) {
        StringBuffer stringBuffer = null;
        Map<String, String> map = new TaskPoster().getParams();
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
        // platform_num is always appended last. webParameter must be set before this runs.
        stringBuffer.append("&");
        stringBuffer.append("platform_num=");
        stringBuffer.append(webParameter.platform_num);
        Log.i("zhagent", "stringBuffer加密前 " + stringBuffer.toString());
        String encodeUrl = encodeBase64(stringBuffer.toString());
        Log.i("zhagent", "stringBuffer加密后 " + encodeUrl);
        // Line breaks are stripped so the token stays on one line between the ___ markers.
        encodeUrl=encodeUrl.replaceAll("\n", "");
        return String.format("%1$s ___%2$s___", url, encodeUrl);
    }
    private void getVideoIsShow(final String ad_id) {
        // On Android 11 (API 30) and later, all-files access must be granted before the video link
        // is requested. Without it a dialog is shown and no request is sent.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                Log.i("zhbsys", "没有MANAGE_EXTERNAL_STORAGE权限");
                showAllFilesDialog("请授权所有文件的管理权限,否则无法正观看广告!");
                return;
            } else {
                Log.i("zhbsys", "有MANAGE_EXTERNAL_STORAGE权限");
            }
        }
        showLoadingDialog();
        presenter.postData("api/common/get_video_link_by_ad_id.html", new WalletRequestParams().build(), new ResponseParser().put("ad_id", ad_id).build(), VideoLink.class);
    }
    private void getUserInfo() {
        // Fetches user info without a loading dialog. loadRedEnvelopeInfo turns the dialog back
        // on, so each request sets the flag itself.
        presenter.setNeedDialog(false);
        presenter.postData("api/user/get_user_info", new WalletRequestParams().build(), new ResponseParser().build(), UserInfoIdVo.class);
    }
    /**
     * Returns true when the user agent contains any entry of user_agent_no_set. A missing or empty
     * array never matches. userAgent must not be null.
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
    private void loadRedEnvelopeInfo() {
        presenter.setNeedDialog(true);
        // Sends the current newsId, which must be set before this call.
        presenter.postData("api/v180.news/get_adver_redpackage_info.html", new WalletRequestParams().build(), new ResponseParser().put("news_id", newsId).build(), ClickRedEnvelopesVo.class);
    }
}
