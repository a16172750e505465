/*
 * Splash screen that runs the app's first steps in this order: reconcile the stored version code
 * and API host, then check agreement consent and the network, then fetch the remote app
 * configuration. After that it optionally logs in to Tencent IM and opens the next screen, which
 * can be an ad, a login page, the main page or a default web platform. Server responses come back
 * through showContentView and onError, which match on the request path. After IM login, it pages
 * through C2C history with the chat SDK, deletes messages flagged for clearing, and reports back
 * to the server.
 */
package com.example.chaoyun;

import com.gyf.immersionbar.ImmersionBar;
import app.core.AppConfig;
import app.core.LocationCache;
import app.core.SplashFragment;
import common.app.core.util.AdTimeUtils;
import core.app.common.util.ResponseParser;
import common.app.core.util.SpUtils;
import core.app.common.util.WalletRequestParams;
import app.ui.base.fragment.BaseDialog;
import app.ui.base.widget.holder.BaseViewHolder;
import app.net.error.ApiError;
import common.wrapper.core.util.NetworkUtils;
import common.wrapper.core.util.PrefsUtils;
import skin.lib.core.theme.ThemeColorHelper;
import toolkit.core.common.display.util.ThemeHelper;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.basic.DataCleanManager;
import com.example.chaoyun.module.im.vo.C2CHistoryMessageListVo;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.TUIKitImpl;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.vo.DeleteChatRecordVo;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

/**
 * Implements TestingFragment.HostCallback so that the testing fragment loaded by
 * loadTestingFragment can call back into checkAppHostAndVersion once a host has been chosen.
 */
public class SplashActivity extends WrapperMvpActivity<CommonPresenter> implements TestingFragment.HostCallback {

    // IM登录失败后置为1，之后不再尝试登录IM
    public int loginState;
    /**
     * Assigned and initialised in initView; a second ImmersionBar builder in the same method then
     * applies fitsSystemWindows and dark status-bar text.
     */
    public ImmersionBar statusBar;

    @Override
    public boolean isUseTitle() {
        return false;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_splash;
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleLayout, Intent intent) {
        statusBar = ImmersionBar.with(this);
        statusBar.init();
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).init();

        // When another activity already sits below this one in the task (for example, the launcher
        // icon is tapped while the app is open), the splash closes itself instead of running
        // startup a second time.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        // The stored "version_code" is read with 0 as the default, so 0 means either a first
        // launch or a value that was never written.
        int version_name = (int) SpUtils.getValue("version_code", 0);
        String app_host = (String) SpUtils.getValue("app_host", "");
        // Three cases. Nothing stored at all means a first launch, and current values are written.
        // Version 0 or VERSION_CODE together with a host equal to DEVELOP_BASE_URL means the data
        // is kept. Anything else wipes it: a stored 19400 with VERSION_CODE 19501 clears app data
        // and prefs and resets the user and login info, then writes 19501 and the current host.
        if (version_name == 0 && TextUtils.isEmpty(app_host)) {
            Log.i("dbgone", "0");
            SpUtils.putValue("version_code", VERSION_CODE);
            SpUtils.putValue("app_host", AppConfig.DEVELOP_BASE_URL);
        } else if ((version_name == 0 || version_name == VERSION_CODE) && app_host.equals(AppConfig.DEVELOP_BASE_URL)) {
            Log.i("dbgone", "2 version_name=" + version_name + " VERSION_CODE=" + VERSION_CODE);
        } else {
            DataCleanManager.cleanApplicationData(WrapperApplication.getContext());
            PrefsUtils.clear(mActivity);
            WrapperApplication.setUserInfo(null);
            WrapperApplication.setLoginInfo(null);
            Log.i("dbgone", "1");
            PrefsUtils.clear(WrapperApplication.getContext());
            SpUtils.putValue("version_code", VERSION_CODE);
            SpUtils.putValue("app_host", AppConfig.DEVELOP_BASE_URL);
        }
        // Runs after every branch, so the splash fragment is shown whether or not data was wiped.
        showSplashFragment();
    }

    /**
     * Passes this activity as the callback, so a host picked in TestingFragment comes back through
     * checkAppHostAndVersion.
     */
    public void loadTestingFragment() {
        loadRootFragment(R.id.container, TestingFragment.newInstance(this), false, false);
    }

    /**
     * 加载启动fragment
     */
    public void loadSplashFragment() {
        loadRootFragment(R.id.container, SplashFragment.newInstance(), false, false);
    }


    // ########################################################################
    // 启动页请求逻辑
    // ########################################################################

    @Override
    public void checkAppHostAndVersion() {
        // The host and version chosen in TestingFragment are read from PrefsUtils, while the
        // values that are compared come from SpUtils. The decision follows the same three-way rule
        // as initView, but against the chosen host instead of DEVELOP_BASE_URL.
        String app_host = PrefsUtils.getString(mActivity, TestingFragment.KEY_APP_HOST, null);
        int version_name = PrefsUtils.getInt(mActivity, TestingFragment.KEY_VERSION_CODE, -1);
        int version_names = (int) SpUtils.getValue("version_code", 0);
        String app_hosts = (String) SpUtils.getValue("app_host", "");
        if (version_names == 0 && TextUtils.isEmpty(app_hosts)) {
            Log.i("dbgone", "0");
            SpUtils.putValue("version_code", VERSION_CODE);
            SpUtils.putValue("app_host", app_host);
        } else if ((version_names == 0 || version_names == VERSION_CODE) && app_hosts.equals(app_host)) {
            Log.i("dbgone", "2 version_name=" + version_names + " VERSION_CODE=" + VERSION_CODE);
        } else {
            // In the wipe branch the PrefsUtils writes come after both PrefsUtils.clear calls, so
            // the chosen host and version survive the clearing they follow.
            PrefsUtils.clear(mActivity);
            WrapperApplication.setUserInfo(null);
            WrapperApplication.setLoginInfo(null);
            Log.i("dbgone", "1");
            PrefsUtils.clear(WrapperApplication.getContext());
            SpUtils.putValue("version_code", VERSION_CODE);
            SpUtils.putValue("app_host", app_host);
            DataCleanManager.cleanApplicationData(WrapperApplication.getContext());
            PrefsUtils.putString(mActivity, TestingFragment.KEY_APP_HOST, app_host);
            PrefsUtils.putInt(mActivity, TestingFragment.KEY_VERSION_CODE, version_name);

        }
        showSplashFragment();
        // Only reads the deep-link data after the splash fragment has been loaded.
        handleDeepLinkIntent();
    }

    public void handleDeepLinkIntent() {
        // A launch without a data URI returns at once. Otherwise only the "id" query parameter is
        // read, and it is logged and not stored.
        Uri uri = getIntent().getData();
        if (uri == null) {
            return;

        } else {
            String id = uri.getQueryParameter("id");
            Log.i("dbgsc", "id" + id);
        }
    }

    /**
     * 显示启动页fragment
     */
    private void showSplashFragment() {
        loadSplashFragment();
    }

    /**
     * 延迟校验是否已经同意协议，否则显示同意弹框
     */
    private void delayedAgreementCheck() {
        // Posts checkAgreement about 10 ms later on a Handler tied to the current thread's looper
        // instead of calling it inline.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkAgreement();
            }
        }, 10);
        mActivity.getContentResolver();

    }

    public void checkAgreement() {
        // Consent is stored as the SpUtils flag "agreement", which is written only when the
        // agreement dialog is accepted. Once it is true, later launches skip the dialog.
        boolean isAgreement = (boolean) SpUtils.getValue("agreement", false);
        if (isAgreement) {
            checkNetworkAndLogin();
        } else {
            showAgreementDialog();
        }
    }

    /**
     * 判断网络
     */
    private void checkNetworkAndLogin() {
        // Offline start works only when configs are already held by WrapperApplication. Without
        // them a toast is shown, and this code makes no retry.
        if (!NetworkUtils.isConnected()) {
            if (WrapperApplication.getConfigs() != null) {
                navigateNext();
            } else {
                showToast(getString(R.string.s_open_network));
            }
        } else {
            // Passes false, so the config request runs without a loading dialog. The result
            // arrives in showContentView or onError.
            fetchAppConfigs(false);
        }
    }

    /**
     * 请求应用配置
     */
    private void fetchAppConfigs(boolean isDialog) {
        // With no presenter, nothing is requested and startup stops here.
        if (presenter != null) {
            presenter.setNeedDialog(isDialog);
            // The configs path string must match the one tested in showContentView and onError;
            // otherwise the response is never routed to navigateNext or to the error dialog.
            presenter.postData("api/v190.common/get_app_configs.html", new WalletRequestParams().build(),
                    null,
                    ConfigsVo.class);
        }
    }

    /**
     * 请求清空聊天记录的列表
     */
    public void fetchClearSendMsgList() {
        // Called after IM login succeeds. Each returned entry starts a paged history scan in
        // fetchC2CHistoryMessages.
        presenter.setNeedDialog(false);
        presenter.postData("api/im/get_clear_send_msg_list.html", new WalletRequestParams().build(),
                new ResponseParser().build(),
                C2CHistoryMessageListVo.class);
    }

    // ########################################################################
    // 启动直达逻辑
    // ########################################################################

    /**
     * 登入im
     */
    private void loginIm() {
        // Falls back to an empty user id when no user info is loaded. The signature is read from
        // SpUtils key "im_user_sig" with an empty default.
        WrapperApplication.loadUserInfo();
        String user_id;
        if (WrapperApplication.getUserInfo() != null) {
            user_id = WrapperApplication.getUserInfo().user_id;
        } else {
            user_id = "";
        }
        String sig = (String) SpUtils.getValue("im_user_sig", "");
        V2TIMManager manager = WrapperApplication.getImManager();
        // Sets the same user id and signature on the TUIKit general config before the SDK login,
        // so TUIKit and the live login below both use them.
        TUIKitConfigs.getConfigs().getGeneralConfig().setUserId(user_id);
        TUIKitConfigs.getConfigs().getGeneralConfig().setUserSig(sig);
        manager.login(user_id, sig, new V2TIMCallback() {
            @Override
            public void onSuccess() {

                // On success, navigateNext runs again, and this time the IM login status is no
                // longer 3, so it continues to the ad and page routing instead of calling loginIm.
                updateUmToken();

                navigateNext();
                modifySelfProfile();
                Log.i("dbgim", "登录成功, ");
                TUIKitImpl.loginTUIKitLive(TUIKitConfigs.getConfigs().getGeneralConfig().getSDKAppId(), user_id, sig);
                fetchClearSendMsgList();
            }

            @Override
            public void onError(int i, String s) {
                Log.i("dbgim", "登录失败, errCode = " + i + ", errInfo = " + s);
                // Setting loginState before navigateNext makes that call skip the IM branch even
                // though the SDK still reports itself as logged out, so a failure cannot loop back
                // into loginIm.
                loginState = 1;
                navigateNext();
                onBackPressedSupport();
                Log.i("dbgim", "登录失败, errCode = " + i + ", errInfo = " + s);
            }
        });
    }

    /**
     * 更新um_token
     */
    private void updateUmToken() {

        // Sends the push token under "um_token" together with "system"="android" and the common
        // parameters. Its response is not handled by showContentView's branches.
        presenter.postData("api/common/update_um_token.html", new WalletRequestParams().build(),
                new ResponseParser().withCommonParams()
                        .put("system", "android").put("um_token", WrapperApplication.getUmToken()).build(),
                BaseVo.class);

    }

    /**
     * im登录成功后设置个人资料的加好友方式
     */
    private void modifySelfProfile() {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setAllowType(1);
        WrapperApplication.getImManager();
        // Both callbacks call onBackPressedSupport, so the splash is popped whether or not the
        // profile update succeeds.
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.i("dbgim", "modifySelfProfile success");
                onBackPressedSupport();
            }

            @Override
            public void onError(int code, String desc) {
                Log.i("dbgim", "modifySelfProfile err code = " + code + ", desc = " + desc);
                onBackPressedSupport();
            }
        });
    }

    /**
     * 启动页下一步逻辑
     */
    private void navigateNext() {
        // Calls prepareConfigs before reading configs. The code that follows dereferences
        // basicInfo without a null check, so configs must be available by now.
        WrapperApplication.prepareConfigs();
        ConfigsVo basicInfo = WrapperApplication.getConfigs();
        // IM is initialised only when the config's im_open_status is 1, and the SDK only when
        // app_verify is 0. When loginIm is called, both checks run again on the second pass after
        // IM login.
        if (basicInfo.im_open_status == 1) {
            WrapperApplication.getInstance().initIm();
        }
        if (basicInfo.app_verify == 0) {
            WrapperApplication.getInstance().initSdk();
        }
        WrapperApplication.getInstance().setStarted(true);
        WrapperApplication.initServices();
        // 3 为IM未登录状态
        if (loginState == 0 && WrapperApplication.getImManager().getLoginStatus() == 3) {
            loginIm();
        } else {
            // The cached location is cleared for every app_verify value other than 1.
            if (basicInfo.app_verify != 1)
                LocationCache.clearLocation();

            // 开屏广告每日展示次数限制
            boolean adVisible = true;
            // A limit of 0 means the splash ad is never capped. Otherwise the stored day is
            // compared with today. On a new day the timestamp is reset and the count goes to 0. On
            // the same day, with a limit of 3 and a stored count of 3, adVisible becomes false.
            if (basicInfo.ad_app_start_one_day_times != 0) {

                if (AdTimeUtils.isSameDay((long) SpUtils.getValue("this_ad_time", (long) 0))) {

                    if ((int) SpUtils.getValue("this_ad_opening", 0) >= basicInfo.ad_app_start_one_day_times) {
                        adVisible = false;
                    }
                } else {
                    SpUtils.putValue("this_ad_time", System.currentTimeMillis());
                    SpUtils.putValue("this_ad_opening", 0);
                }
            }
            // The splash ad takes priority over everything below: this activity finishes and
            // returns, so the link and main-page routing is left to the ad screen.
            if (basicInfo.ad_app_start_status == 1 && adVisible) {
                startActivity(SplashAdvertisingActivity.getStartIntent(mActivity));
                finish();
                return;
            }
            // 弹窗广告
            List<ConfigsVo.LinksBean> links = basicInfo.links;
            // A non-empty links list opens the pop-up advert screen instead of going straight to
            // the main or login page.
            if (links != null && links.size() != 0) {
                startActivity(AdvertisingActivity.createIntent(mActivity));
                onBackPressedSupport();
            } else// 判断是否直接进入主页
            {
                // shop_mode 1 requires a login: stored login info opens MainActivity, and its
                // absence opens LoginActivity. Any other value always opens MainActivity.
                if (basicInfo.shop_mode == 1) {
                    if (WrapperApplication.isLoggedIn()) {
                        //已经有登录信息
                        startActivity(MainActivity.createIntent(mActivity));
                    } else {
                        //进入登录界面
                        startActivity(LoginActivity.createIntent(mActivity));
                    }
                    onBackPressedSupport();
                } else {
                    startActivity(MainActivity.createIntent(mActivity));
                    // When open_default_platform is 1, the default platform page is opened on top
                    // of MainActivity. Its platform_num fills both id and platform_num.
                    if (WrapperApplication.getConfigs().open_default_platform == 1) {
                        ConfigsVo.PlatformDataBean default_platform_info = WrapperApplication.getConfigs().default_platform_info;
                        WebParameterVo webParameterVo = new WebParameterVo();
                        webParameterVo.id = webParameterVo.platform_num = default_platform_info.platform_num;
                        webParameterVo.title = default_platform_info.platform_name;
                        webParameterVo.loadUrl = default_platform_info.platform_web_url;
                        webParameterVo.imgUrl = default_platform_info.platform_picture;
                        startActivity(WebViewActivity.createIntent(mActivity, webParameterVo, 2));
                    }
                    onBackPressedSupport();
                }

            }
        }
    }

    // ########################################################################
    // 同意政策弹窗逻辑
    // ########################################################################

    /**
     * 协议弹窗方法
     */
    private void showAgreementDialog() {
        // Skipped while the activity is finishing, since a dialog cannot be attached to a closing
        // window.
        if (!isFinishing()) {
            BaseDialog dialog = new BaseDialog(mActivity) {
                @Override
                public void help(BaseViewHolder helper) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(getString(R.string.s_we_will_pass));
                    // The two anchors are told apart later only by whether their href contains
                    // "1". The second one must keep a "1" for the privacy-policy page, and the
                    // first must not contain one.
                    stringBuilder.append("<a href=\"http://www.baidu.com.2\">");
                    stringBuilder.append(getString(R.string.s_user_agreement));
                    stringBuilder.append("</a>和<a href=\"http://www.baidu.com.1\">");
                    stringBuilder.append(getString(R.string.s_privacy_policy));
                    stringBuilder.append("</a>");
                    stringBuilder.append(getString(R.string.s_hellp_you));
                    String agreement = stringBuilder.toString();
                    helper.setTextColor(R.id.iv_disagree_exit, Color.parseColor(ThemeColorHelper.getThemeColor()));
                    TextView ivAgreement = helper.getView(R.id.iv_agreement);
                    ivAgreement.setText(convertHtmlLinks(agreement));
                    ivAgreement.setMovementMethod(LinkMovementMethod.getInstance());
                    ImageView ivAgreements = helper.getView(R.id.iv_t_agreements);
                    // The agree button works only while the checkbox image is selected. Accepting
                    // stores the flag, continues startup through checkNetworkAndLogin, and then
                    // dismisses the dialog. Disagree closes the activity.
                    helper.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.ll_agreements:
                                    ivAgreements.setSelected(!ivAgreements.isSelected());
                                    break;
                                case R.id.iv_disagree_exit:
                                    finish();
                                    break;
                                case R.id.tv_agree:
                                    if (!ivAgreements.isSelected()) {
                                        showToast(getString(R.string.s_please_agreement));
                                        return;
                                    }
                                    SpUtils.putValue("agreement", true);
                                    checkNetworkAndLogin();
                                    dismiss();
                                    break;
                                case R.id.tv_privacy_policys:
                                    openWebPage(getString(R.string.s_privacy_policy), "mobile/aboutus/app_privacy_agreement.html");
                                    break;
                                case R.id.tv_user_agreemens:
                                    openWebPage(getString(R.string.s_user_agreement), "mobile/aboutus/app_user_agreement.html");
                                    break;
                            }
                        }
                    }, R.id.ll_agreements, R.id.iv_disagree_exit, R.id.tv_agree, R.id.tv_privacy_policys, R.id.tv_user_agreemens);
                }

                @Override
                public void setDialogParams(Dialog dialogInstance) {
                    // Neither an outside touch nor the back key can close this dialog, so the user
                    // must agree or exit.
                    dialogInstance.setCanceledOnTouchOutside(false);
                    dialogInstance.setCancelable(false);
                    setDialogParams(dialogInstance, ThemeHelper.toPx(680), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                }

                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_agreement;
                }
            };
            dialog.show();
        }
    }

    private CharSequence convertHtmlLinks(String html) {
        // Parses the HTML into spans, then copies it into a mutable builder so the URLSpans can be
        // swapped out.
        Spanned spanned = Html.fromHtml(html);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(spanned);

        URLSpan[] urlSpans = spannableString.getSpans(0, spanned.length(), URLSpan.class);
        for (URLSpan urlSpan : urlSpans) {
            makeSpanClickable(spannableString, urlSpan);
        }

        return spannableString;
    }

    /**
     * Replaces a URLSpan with a ClickableSpan over the same start, end and flags. Clicks then open
     * the in-app WebViewActivity instead of the raw href, and the link is drawn in the theme
     * colour with no underline.
     */
    private void makeSpanClickable(SpannableStringBuilder spannableString, URLSpan urlSpan) {
        int start = spannableString.getSpanStart(urlSpan);
        int end = spannableString.getSpanEnd(urlSpan);
        int flags = spannableString.getSpanFlags(urlSpan);
        spannableString.removeSpan(urlSpan);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (urlSpan.getURL().contains("1")) {
                    //链接含1的是隐私政策
                    openWebPage(getString(R.string.s_privacy_policy), "mobile/aboutus/app_privacy_agreement.html");
                } else openWebPage(getString(R.string.s_user_agreement), "mobile/aboutus/app_user_agreement.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor(ThemeColorHelper.getThemeColor()));
                ds.setUnderlineText(false);
            }
        }, start, end, flags);
    }

    private void openWebPage(String title, String path) {
        WebParameterVo webParameterVo = new WebParameterVo();
        webParameterVo.title = title;
        // The path is appended directly to DEVELOP_BASE_URL with no separator added, so the base
        // URL must end where the relative path can follow it.
        webParameterVo.loadUrl = String.format("%1$s%2$s", AppConfig.DEVELOP_BASE_URL, path);
        startActivity(WebViewActivity.createIntent(mActivity, webParameterVo, 3));
    }

    // ########################################################################
    // 网络请求
    // ########################################################################

    @Override
    public void showContentView(String request, BaseVo baseVo) {
        // Responses are routed by a substring match on the request path. A null config result is
        // ignored, which leaves startup waiting with no dialog.
        if (request.contains("api/v190.common/get_app_configs.html")) {
            if (baseVo != null) {
                // 请求应用基本配置成功
                WrapperApplication.setConfigs((ConfigsVo) baseVo);
                navigateNext();
            }
        } else if (request.contains("api/im/get_clear_send_msg_list.html")) {
            // Each non-empty entry starts its own independent history scan. The scans for
            // different users run side by side through SDK callbacks.
            C2CHistoryMessageListVo pl = (C2CHistoryMessageListVo) baseVo;
            Log.i("dbgcc", "111   " + (pl.data == null ? 0 : pl.data.size()));
            List<C2CHistoryMessageListVo.DataDTO> list = pl.data;
            if (list != null && list.size() != 0) {
                for (int i = 0; i < pl.data.size(); i++) {
                    fetchC2CHistoryMessages(pl.data.get(i), null);
                }
            }
        }
    }

    @Override
    public void onError(ApiError oo) {
        super.onError(oo);
        // A config failure, or an error with no URL, shows the blocking network dialog. Errors
        // from any other request are left to the superclass handling.
        if (oo != null && !TextUtils.isEmpty(oo.getUrl())) {
            if (oo.getUrl().contains("api/v190.common/get_app_configs.html")) {
                showNetworkErrorDialog();
            } else if (oo.getUrl().contains("api/common/submit_user_active.html")) {
                //提交用户活跃失败不做处理
            }
        } else {
            showNetworkErrorDialog();
        }
    }

    private void showNetworkErrorDialog() {
        // The dialog's only button finishes the activity, so a config failure ends the app's start
        // instead of retrying.
        BaseDialog dialog = new BaseDialog(mActivity) {
            @Override
            public void help(BaseViewHolder helper) {
                helper.setText(R.id.dialog_prompt, getString(R.string.s_network_anomalies));
                helper.setText(R.id.tv_determine, getString(R.string.s_i_know));
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.tv_determine:
                                finish();
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_determine);
            }

            @Override
            public void setDialogParams(Dialog dialogInstance) {
                dialogInstance.setCanceledOnTouchOutside(false);
                setDialogParams(dialogInstance, ThemeHelper.toPx(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v2;
            }
        };
        dialog.show();
    }

    /**
     * Deletes only the direct children of the directory; nested directories that are not empty
     * stay in place.
     */
    public static void clearDirectory(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File file : files) {
                file.delete(); // 直接删除每个文件
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // 与本地保存的版本不同时清除本地数据
    private static final int VERSION_CODE = 19501;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * isPaged tells whether the page just scanned was full. lit is that unfiltered page, and its
     * last message is the anchor for the next fetch.
     */
    private void deleteC2CMessages(List<V2TIMMessage> messages, C2CHistoryMessageListVo.DataDTO clearType1Dataset, boolean isPaged, List<V2TIMMessage> lit) {
        Log.i("dbgcc", "4444   "+messages.size()+isPaged);
        V2TIMManager.getMessageManager().deleteMessages(messages,new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.i("dbgcc", "5555成功+分页页码=   " + messages.size()+isPaged);
                // Success and failure take the same path. A full page fetches the next older page
                // from the last message, and a short page ends the scan by notifying the server
                // for that user.
                if (!isPaged) {
                    notifyClearMsg(clearType1Dataset.user_id);
                } else {

                    fetchC2CHistoryMessages(clearType1Dataset, lit.get(lit.size() - 1));
                }
            }

            @Override
            public void onError(int code, String desc) {
                Log.i("dbgdel", "失败+分页页码="  +  "");
                if (!isPaged) {
                    notifyClearMsg(clearType1Dataset.user_id);
                } else {
                    fetchC2CHistoryMessages(clearType1Dataset, lit.get(lit.size() - 1));
                }
            }
        });


    }

    /**
     * 查询聊天记录并筛选需要删除的消息
     */
    public void fetchC2CHistoryMessages(C2CHistoryMessageListVo.DataDTO clearType1Dataset, V2TIMMessage lit) {
        // Fetches up to 20 messages per page with lit as the anchor; null starts from the newest
        // message. For 45 messages the pages are 20, 20 and 5, and the page of 5 ends the scan.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(clearType1Dataset.user_id, 20, lit, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                Log.i("dbgcc", "222   "+messages.size());
                //对消息进行筛选
                List<V2TIMMessage> list = new ArrayList<>();
                for (int i = 0; i < messages.size(); i++) {

                    V2TIMMessage message = messages.get(i);
                    // A message is marked for deletion when its timestamp is no later than the
                    // entry's create_time, or when its custom element parses as JSON with
                    // businessID "clear_msg".
                    if (message.getTimestamp() <= clearType1Dataset.create_time) {
                        list.add(message);
                    } else {
                        V2TIMCustomElem customElem = message.getCustomElem();
                        if (customElem != null && customElem.getData() != null) {
                            String customElements = new String(message.getCustomElem().getData());
                            if (!TextUtils.isEmpty(customElements)) {
                                Log.i("dbgcc", "3333   "+customElements);
                                DeleteChatRecordVo deleteChatRecordVo = null;
                                // A custom payload that is not valid JSON is logged and kept, so
                                // it is never deleted.
                                try {
                                    deleteChatRecordVo = new Gson().fromJson(customElements, DeleteChatRecordVo.class);
                                } catch (JsonParseException e) {
                                    Log.i("dbgcc", "custom data is not a record: " + e.getMessage());
                                }
                                if (deleteChatRecordVo != null && !TextUtils.isEmpty(deleteChatRecordVo.businessID)) {
                                    if (deleteChatRecordVo.businessID.equals("clear_msg")) {
                                        list.add(message);
                                    }
                                }
                            }
                        }
                    }
                }
                // messages.size() == 20 is the full-page test. If the last page holds exactly 20,
                // one more fetch returns an empty page, and that page triggers the notification.
                deleteC2CMessages(list, clearType1Dataset, messages.size() == 20, messages);

            }

            @Override
            public void onError(int code, String desc) {
                // A failed fetch ends the scan for this user, and notifyClearMsg is never called
                // for them.
                Log.i("dbgcc", "222   "+code+desc);

            }
        });
    }

    /**
     * 通知服务器已收到清除消息
     */
    private void notifyClearMsg(String user_id) {
        Log.i("dbgcc", "6666666");
        // Posts to the UI thread because it is reached from SDK callbacks. The request reports
        // from_user_id as the peer and to_user_id as the logged-in IM user.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("dbgcc", "777777");
                if (presenter != null) {
                    Log.i("dbgcc", "888888");
                    presenter.postData("api/im/receive_clear_msg.html", new WalletRequestParams().build(), new ResponseParser().put("from_user_id", user_id).put("to_user_id", WrapperApplication.getImManager().getLoginUser()).build(), BaseVo.class);
                }
            }
        });
    }

}
