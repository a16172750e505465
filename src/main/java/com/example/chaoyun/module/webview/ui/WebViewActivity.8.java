package com.example.chaoyun.module.webview.ui;

import app.ui.base.widget.holder.BaseViewHolder;
import app.ui.base.fragment.BaseDialog;
import lib.wrapper.base.util.DrawableHelper;
import lib.wrapper.base.util.CacheKeyGenerator;
import lib.wrapper.base.permission.PermissionHelper;
import app.core.AppConfig;
import lib.app.common.request.ApiCallbacks;
import core.app.common.util.WalletRequestParams;
import core.app.common.util.ResponseParser;
import lib.app.common.share.ShareUtil;

import kit.common.base.util.ColorHelper;
import toolkit.core.common.display.util.ThemeHelper;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.ui.SendFriendActivity;
import com.example.chaoyun.module.me.ui.ComplaintsActivity;
import com.example.chaoyun.module.webview.ShareDialog;
import com.example.chaoyun.module.webview.vo.AuthCodeVo;
import com.example.chaoyun.module.webview.vo.FavoritesVo;
import com.example.chaoyun.module.webview.vo.ShareDataVo;
import com.example.chaoyun.module.webview.vo.ShareVo;
import com.example.chaoyun.module.webview.vo.WebViewVo;
import com.just.agentweb.AgentWeb;
import com.kwad.sdk.api.KsInterstitialAd;
import com.pay.paytypelibrary.base.OnPayResultListener;
import com.pay.paytypelibrary.base.OrderInfo;
import com.pay.paytypelibrary.base.PayUtil;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.modules.vo.ConsultingVo;
import com.tencent.qcloud.tim.uikit.modules.vo.ShareFriendVo;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Web page screen that also hosts sharing, favorites, interstitial ads, payment and the Tencent
 * location source for the page.
 */
public class WebViewActivity extends WrapperMvpActivity<CommonPresenter> implements ShareDialog.ShareListener, ShareUtil.ShareCallback, ApiCallbacks.Listener, TencentLocationListener, LocationSource {
    public static final String toLoginAction = "toLogin";
    public static final String setNewsAdverHbAction = "setNewsAdverHb";
    public static final String EVENT_OPEN_MAP = "openMap";
    @BindView(R.id.iv_title_left)
    public ImageView ivTitleLeft;
    @BindView(R.id.tv_title_center)
    public TextView tvTitleCenter;
    @BindView(R.id.iv_title_right)
    public ImageView ivTitleRight;
    public AgentWeb agentWeb;
    public String currentUrl;
    public MMKV kvStore;
    public WebParameterVo webParameter;
    public WebViewVo webViewVo;
    public ShareDataVo shareData;
    public int shareChannel;
    public boolean adverShown;
    public UnifiedInterstitialAD interstitialAd;
    public WebParameterVo adverParameter;

    public boolean isAdReady;
    public int adverTotalSeconds;
    public String newsId;
    public int progressStep;
    public String lastCallback;

    public int pageType;
    public boolean adLoaded = false;
    public boolean adEnabled = false;
    public boolean firstLoad = true;
    public KsInterstitialAd ksInterstitialAd;
    public int adPlatform;
    public int adType;
    public BaseDialog currentDialog;
    public Timer timeoutTimer;
    public int allMaxTime;
    public String adPosId;
    public TimerTask timeoutTask;
    public FragmentManager fragmentManager;
    public List<String> urlList = new ArrayList<>();
    public String adverLink = "";
    public String adverSubtitle = "";
    public int progress = 0;

    public TencentLocationManager locationManager;
    public TencentLocationRequest locationRequest;
    public SupportMapFragment mapFragment;
    /**
     * 0.0 is the value held when there is no fix; activate resets both coordinates to it.
     */
    public double latitude = 0.0;
    public double longitude = 0.0;

    /**
     * Static accessors let nested and anonymous classes reach this activity's fields; several of
     * them return the same mActivity.
     */
    public static int getPageType(WebViewActivity activity) {
        return activity.pageType;
    }

    public static List getUrlList(WebViewActivity activity) {
        return activity.urlList;
    }

    public static boolean setAdReady(WebViewActivity activity, boolean ready) {
        activity.isAdReady = ready;
        return ready;
    }

    public static String setLastCallback(WebViewActivity activity, String callback) {
        activity.lastCallback = callback;
        return callback;
    }

    public static String getLastCallback(WebViewActivity activity) {
        return activity.lastCallback;
    }

    /**
     * Only calls toggleOrientation; nothing is loaded here directly.
     */
    public static void triggerLoad(WebViewActivity activity) {
        activity.toggleOrientation();
    }

    public static WebViewVo getWebViewVo(WebViewActivity activity) {
        return activity.webViewVo;
    }

    public static AgentWeb getAgentWeb(WebViewActivity activity) {
        return activity.agentWeb;
    }

    public static Activity getHostActivity(WebViewActivity activity) {
        return activity.mActivity;
    }

    public static Activity getCurrentActivity(WebViewActivity activity) {
        return activity.mActivity;
    }

    public static KsInterstitialAd setKsInterstitialAd(WebViewActivity activity, KsInterstitialAd ad) {
        activity.ksInterstitialAd = ad;
        return ad;
    }

    public static boolean setAdLoaded(WebViewActivity activity, boolean loaded) {
        activity.adLoaded = loaded;
        return loaded;
    }

    public static Activity getOwnerActivity(WebViewActivity activity) {
        return activity.mActivity;
    }

    public static void openAdverRedPackage(WebViewActivity activity) {
        activity.requestAdverRedPackage();
    }

    public static void showAuthCode(WebViewActivity activity, AuthCodeVo vo) {
        activity.handleAuthCode(vo);
    }

    public static String getCurrentUrl(WebViewActivity activity) {
        return activity.currentUrl;
    }

    public static Activity getBaseActivity(WebViewActivity activity) {
        return activity.mActivity;
    }

    public static void displayToast(WebViewActivity activity, String message) {
        activity.showToast(message);
    }

    /**
     * 打开广告红包
     */
    private void requestAdverRedPackage() {
        // Set before the request is posted so it applies to this request.
        presenter.setNeedDialog(true);
        ((CommonPresenter) presenter).postData("api/v180.news/open_adver_redpackage.html",
                new WalletRequestParams().build(), new ResponseParser()
                        .put("news_id", newsId)
                        .put("time_len", Integer.valueOf(progressStep))
                        .build(), BaseVo.class);
    }

    private void showAdverDialog() {
        new BaseDialog(mActivity) {
            @Override
            public void help(BaseViewHolder holder) {
                // Integer division truncates, e.g. a difference of 3000 gives 3000 * 20 / 1000 =
                // 60, while a difference of 30 gives 0.
                int i = ((getAdverTotalSeconds(WebViewActivity.this) - getAdverElapsed(WebViewActivity.this)) * 20) / 1000;
                // Clamped so the prompt never shows zero or a negative count; 0 and below display
                // as 1.
                int result = i <= 0 ? 1 : i;
                holder.setText(R.id.dialog_prompt, Html.fromHtml(
                        String.format("<font color='#333333'>%1$s</font>" +
                                        "<font color='%2$s'>%3$s</font>" +
                                        "<font color='#333333'>%4$s</font>",
                                WebViewActivity.this.getString(R.string.s_watch),
                                ColorHelper.getHighlightColor(),
                                Integer.valueOf(result),
                                WebViewActivity.this.getString(R.string.s_envelope_after_seconds))));
                holder.setText(R.id.tv_determine, WebViewActivity.this.getString(R.string.s_determine));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.tv_determine) {
                            dismiss();
                        }
                    }
                }, R.id.tv_determine);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // Touching outside does not close this prompt; the determine button dismisses it.
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, ThemeHelper.dpToPx(620), WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v2;
            }

        }.show();
    }

    /**
     * 分享类型区别化显示 右上方为三个点：适用于其他类型此处不显示内容
     */
    private void updateTitleIcons() {
        // Visibility is reset first so a page that was type 3 earlier gets the icon back; types
        // outside 1 to 3 keep whatever drawables are already set.
        ivTitleRight.setVisibility(View.VISIBLE);
        switch (pageType) {
            case 1:
                ivTitleRight.setImageDrawable(DrawableHelper.getDrawable(R.mipmap.solid));
                break;
            case 2:
                // Type 2 also swaps the left icon to a close icon.
                ivTitleLeft.setImageDrawable(DrawableHelper.getDrawable(R.mipmap.navigation_icon_close));
                ivTitleRight.setImageDrawable(DrawableHelper.getDrawable(R.mipmap.solid));
                break;
            case 3:
                ivTitleRight.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Needs webParameter set; the description is always sent as an empty string and the image is
     * resolved later when a channel is picked.
     */
    private void buildShareData() {
        shareData = new ShareDataVo();
        shareData.url = webParameter.loadUrl;
        shareData.title = webParameter.title;
        shareData.drawable_imgUrl = R.mipmap.share_icon_link2;
        shareData.describe = "";
    }

    private void showInterstitialAd() {
        LiteAbstractAD ad = interstitialAd;
        // Shows only a loaded ad that is still valid; otherwise nothing happens.
        if (ad != null && ad.isValid()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onShareResult(int resultCode) {
        // No JS callback is made when the page sent no callback data; the result code is passed to
        // the page as a string.
        if (webViewVo == null || webViewVo.value == null) return;
        String code = String.valueOf(resultCode);
        WebViewVo.ValueBean value = webViewVo.value;
        // Only the four social channels report back to the page; favorites, reload, complaints and
        // the other options never do.
        switch (shareChannel) {
            case 1: // 微信好友
                callJsWithStatus(webViewVo.callback, value.weixin_callback, code);
                break;
            case 2: // 微信朋友圈
                callJsWithStatus(webViewVo.callback, value.weixin_pyq_callback, code);
                break;
            case 3: // QQ
                callJsWithStatus(webViewVo.callback, value.qq_callback, code);
                break;
            case 4: // QQ空间
                callJsWithStatus(webViewVo.callback, value.qzone_callback, code);
                break;
        }
    }

    @Override
    public void onShareChannelSelected(ShareVo option) {
        // shareData and webParameter must already be set here, since both are read without null
        // checks.
        shareChannel = option.id;
        // An image already on shareData is kept; otherwise the page image wins over the platform
        // picture, and if both are empty imgUrl stays empty.
        if (TextUtils.isEmpty(shareData.imgUrl)) {
            if (!TextUtils.isEmpty(webParameter.imgUrl)) {
                shareData.imgUrl = webParameter.imgUrl;
            } else if (!TextUtils.isEmpty(webParameter.platform_picture)) {
                shareData.imgUrl = webParameter.platform_picture;
            }
        }

        switch (shareChannel) {
            case 1:
                ShareUtil.shareTo(mActivity, shareData, SHARE_MEDIA.WEIXIN);
                break;
            case 2:
                ShareUtil.shareTo(mActivity, shareData, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 3:
                ShareUtil.shareTo(mActivity, shareData, SHARE_MEDIA.QQ);
                break;
            case 4:
                ShareUtil.shareTo(mActivity, shareData, SHARE_MEDIA.QZONE);
                break;
            case 5:
                // Favorites need a logged-in member; without one the login screen opens instead.
                if(WrapperApplication.hasMemberVo()) {
                    handleFavoriteShare(option);
                }else {
                    LoginActivity.start(mActivity);
                }
                break;
            case 6:
                CacheKeyGenerator.generate(shareData.url);
                break;
            case 7:
                agentWeb.getWebCreator().getWebView().reload();
                break;
            case 8:
                // Complaint type 1 is only for pageType 1; every other page type files as type 2.
                if (pageType == 1) {
                    startActivity(ComplaintsActivity.newIntent(mActivity, webParameter, 1));
                } else {
                    startActivity(ComplaintsActivity.newIntent(mActivity, webParameter, 2));
                }
                break;
            case 9:
                loadPlatformInfo();
                break;
            case 0:
                // Sending to a friend also requires login; pageType 1 sends a news card, every
                // other type sends a platform card.
                if(WrapperApplication.hasMemberVo()) {
                    if(pageType == 1) {
                        ConsultingVo consultingVo = new ConsultingVo();
                        consultingVo.news_id = webParameter.id;
                        consultingVo.title = webParameter.title;
                        consultingVo.url = webParameter.loadUrl;
                        consultingVo.img = webParameter.imgUrl;
                        consultingVo.author_name = webParameter.author_name;
                        consultingVo.messageType = "shareNews";
                        consultingVo.platform_num = webParameter.platform_num;
                        List<ConsultingVo> list = new ArrayList<>();
                        list.add(consultingVo);
                        startActivity(SendFriendActivity.getConsultingIntent(mActivity, list, 5));
                    }else {
                        ShareFriendVo result = new ShareFriendVo();
                        result.title = shareData.title;
                        if(!TextUtils.isEmpty(shareData.imgUrl)) {
                            result.imgUrl = shareData.imgUrl;
                        }else if(!TextUtils.isEmpty(webParameter.platform_picture)) {
                            result.imgUrl = webParameter.platform_picture;
                        }else {
                            result.imgUrl = webParameter.imgUrl;
                        }
                        result.url = shareData.url;
                        result.id = webParameter.id;
                        result.platform_number = webParameter.platform_num;
                        result.platform_name = webParameter.platform_name;
                        result.platform_img = webParameter.platform_picture;
                        result.is_cps = webParameter.is_cps;
                        result.messageType = "sharePlatform";
                        result.describe = "";
                        // 23 is the request code the returned result is matched against.
                        startActivityForResult(SendFriendActivity.getShareFriendIntent(mActivity, result, 1), 23);
                    }
                }else {
                    startActivity(LoginActivity.newIntent(mActivity));
                }
                break;
            default:
                break;
        }
    }

    private void handleFavoriteShare(ShareVo option) {
        // Already-marked items post at once without a title; otherwise the user must name the link
        // first.
        if (option.isCollection) {
            ((CommonPresenter) presenter).postData("api/outer_favorite/add_one.html", new WalletRequestParams().build(),
                    new ResponseParser()
                            .put("platform_num", webParameter.platform_num)
                            .put("url", shareData.url)
                            .build(), FavoritesVo.class);
        } else {
            new BaseDialog(mActivity) {
                @Override
                public void help(BaseViewHolder holder) {
                    EditText linkInput = (EditText) holder.getView(R.id.et_fill_in_link);
                    // The name field is prefilled with the current title only when that title is
                    // non-empty.
                    if (!TextUtils.isEmpty(WebViewActivity.this.tvTitleCenter.getText().toString())) {
                        linkInput.setText(WebViewActivity.this.tvTitleCenter.getText().toString());
                    }
                    holder.setOnClickListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.iv_close) {
                                dismiss();
                            } else if (v.getId() == R.id.tv_save_link_name) {
                                String linkName = linkInput.getText().toString();
                                // An empty name shows a toast and returns, so the dialog stays
                                // open for another try.
                                if (TextUtils.isEmpty(linkName)) {
                                    WebViewActivity activity = WebViewActivity.this;
                                    WebViewActivity.toastMessage(activity, activity.getString(R.string.s_name_link));
                                    return;
                                }

                                ((CommonPresenter) WebViewActivity.getPresenter(WebViewActivity.this))
                                        .postData("api/outer_favorite/add_one.html", new WalletRequestParams().build(),
                                        new ResponseParser()
                                                .put("platform_num", WebViewActivity.getWebParameter(WebViewActivity.this).platform_num)
                                                .put("title", linkName)
                                                .put("url", WebViewActivity.getShareData(WebViewActivity.this).url)
                                                .build(), FavoritesVo.class);
                                // The dialog closes right after the request is posted, without
                                // waiting for the response.
                                dismiss();
                            }
                        }
                    }, R.id.iv_close, R.id.tv_save_link_name);
                }

                @Override
                public void setDialogParams(Dialog dialog) {
                    // Unlike the ad prompt, this dialog closes on an outside touch.
                    dialog.setCanceledOnTouchOutside(true);
                    setDialogParams(dialog, ThemeHelper.dpToPx(620), ThemeHelper.dpToPxHeight(460), Gravity.CENTER);
                }

                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_fill_in_link_name;
                }
            }.show();
        }
    }

    private void startPayment(String payParams, WebViewVo.ValueBean.PayDataDTO payData) {
        PayUtil.CashierPaySingle(this, payParams, new OnPayResultListener() {
            @Override
            public void onError(String errorMsg) {
                WebViewActivity.showPayErrorMessage(WebViewActivity.this, errorMsg + "111");
            }

            @Override
            public void onSuccess(OrderInfo orderInfo) {
                // On success the order info is handed on to launchMiniProgram.
                WebViewActivity.this.launchMiniProgram(orderInfo);
                if (!"02010005".equals(payData.product_code) && !"02030001".equals(payData.product_code)
                        && !"02040001".equals(payData.product_code) && !"02000002".equals(payData.product_code)) {
                    "02010007".equals(payData.product_code);
                }
            }
        });

    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // A non-zero return means updates were not started; only codes 1 to 3 are logged, any
        // other code passes silently.
        int code = locationManager.requestLocationUpdates(locationRequest, this, Looper.myLooper());
        switch (code) {
            case 1:
                Log.i("zhbmap", "设备缺少使用腾讯定位服务需要的基本条件");
                break;
            case 2:
                Log.i("zhbmap", "manifest 中配置的 key 不正确");
                break;
            case 3:
                Log.i("zhbmap", "自动加载libtencentloc.so失败");
                break;
        }

        // 重置经纬度
        latitude = 0.0;
        longitude = 0.0;
        loadOuterAppScheme();
        // 停止定位
        deactivate();
    }

    @Override
    public void applyPermission(String[] permissions, int requestCode) {
        // Request codes 36 and 40/41 are gated by the stored denial flags, 54 always asks, and any
        // other code asks for nothing.
        if (requestCode != 36) {
            if (requestCode != 54) {
                if (requestCode == 40 || requestCode == 41) {
                    // When app_verify is 0 the stored denial flag is ignored and the system prompt
                    // is always shown.
                    if (WrapperApplication.getConfigsVo().app_verify == 0) {
                        new PermissionHelper();
                        PermissionHelper.requestPermissions(mActivity, permissions, requestCode);
                    } else {
                        // Both values default when never written: not denied and time 0, so a
                        // first request always goes to the system prompt.
                        boolean denied = kvStore.decodeBool("READ_EXTERNAL_STORAGE_STR", false);
                        long deniedTime = kvStore.decodeLong("READ_EXTERNAL_STORAGE_STR_TIME", 0L);
                        if (denied) {
                            // Strict greater-than: with the denial stored at T, asking again
                            // happens only once now - T exceeds PERMISSION_RETRY_INTERVAL; at
                            // exactly the interval it is still blocked.
                            if (System.currentTimeMillis() - deniedTime > AppConfig.PERMISSION_RETRY_INTERVAL) {
                                new PermissionHelper();
                                PermissionHelper.requestPermissions(mActivity, permissions, requestCode);
                            } else {
                                showToast(getString(R.string.s_store_permissions));
                            }
                        } else {
                            new PermissionHelper();
                            PermissionHelper.requestPermissions(mActivity, permissions, requestCode);
                        }
                    }
                }
            } else {
                new PermissionHelper();
                PermissionHelper.requestPermissions(mActivity, permissions, requestCode);
            }
        } else if (WrapperApplication.getConfigsVo().app_verify == 0) {
            new PermissionHelper();
            PermissionHelper.requestPermissions(mActivity, permissions, requestCode);
        } else {
            boolean denied = kvStore.decodeBool("LOCATION_STR", false);
            long deniedTime = kvStore.decodeLong("LOCATION_STR_TIME", 0L);
            if (denied) {
                // Same retry window as the storage branch, but keyed on the location flag and
                // time.
                if (System.currentTimeMillis() - deniedTime > AppConfig.PERMISSION_RETRY_INTERVAL) {
                    new PermissionHelper();
                    PermissionHelper.requestPermissions(mActivity, permissions, requestCode);
                } else {
                    showToast(getString(R.string.s_disabled_location_s));
                    // Inside the retry window the page is still loaded, just without asking for
                    // location.
                    loadOuterAppScheme();
                }
            } else {
                new PermissionHelper();
                PermissionHelper.requestPermissions(mActivity, permissions, requestCode);
            }
        }
    }

}
