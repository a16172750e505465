/*
 * Signs in or registers with a phone number and an SMS code, in a chain of three requests. A code
 * request first sends the phone number. Logging in returns the member data, which is stored before
 * a user-info request follows. When the user info arrives, LoginSuccessEvent is posted, any other
 * IM user is logged out, and the task restarts from the splash screen. Every answer arrives in
 * showContentView, and the request path tells which step answered.
 */
package com.example.chaoyun;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.core.ApiEndpoints;
import core.app.common.util.ResponseParser;
import core.app.common.util.WalletRequestParams;
import common.app.core.util.SpUtils;

import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.example.chaoyun.videoplayer.event.LoginSuccessEvent;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.UserInfoVo;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import org.greenrobot.eventbus.EventBus;

import me.winds.widget.usage.TitleView;

/**
 * 登录 / 注册：手机号 + 短信验证码。成功后保存登录信息（token、im_user_sig）和用户资料，经启动页登入 IM 并进入主页。
 */
public class LoginActivity extends WrapperMvpActivity<CommonPresenter> implements View.OnClickListener {

    public EditText et_phone;
    public EditText et_code;
    public TextView tv_get_code;
    public TextView tv_login;
    public TextView tv_switch_mode;

    /** true: 注册新账号；false: 已有账号登录 */
    public boolean registerMode;

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    /**
     * Same intent as createIntent, under another name.
     */
    public static Intent newIntent(Context context) {
        return createIntent(context);
    }

    public static Intent getStartIntent(Context context) {
        return createIntent(context);
    }

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        tv_get_code = findViewById(R.id.tv_get_code);
        tv_login = findViewById(R.id.tv_login);
        tv_switch_mode = findViewById(R.id.tv_switch_mode);
        tv_get_code.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_switch_mode.setOnClickListener(this);
        // Sets the button labels for the starting mode before any tap.
        showMode();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }

    private void showMode() {
        tv_login.setText(registerMode ? R.string.s_register : R.string.s_login);
        tv_switch_mode.setText(registerMode ? R.string.s_go_login : R.string.s_go_register);
    }

    @Override
    public void onClick(View view) {
        String phone = et_phone.getText().toString().trim();
        // Switching mode needs no phone number, so it is handled before the empty-phone check.
        if (view.getId() == R.id.tv_switch_mode) {
            registerMode = !registerMode;
            showMode();
            return;
        }
        // 手机号为空时不发请求
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.s_please_enter_phone));
            return;
        }
        if (view.getId() == R.id.tv_get_code) {
            // The code request uses the endpoint for the current mode, and only its success
            // matters, so the answer is parsed as plain BaseVo.
            presenter.postData(registerMode ? ApiEndpoints.registerPhoneCodePath : ApiEndpoints.loginPhoneCodePath,
                    new WalletRequestParams().build(), new ResponseParser().put("phone", phone).build(), BaseVo.class);
        } else if (view.getId() == R.id.tv_login) {
            String code = et_code.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showToast(getString(R.string.s_please_enter_code));
                return;
            }
            // The answer is parsed as MemberVo, which showContentView casts when it handles a
            // login or register answer.
            presenter.postData(registerMode ? ApiEndpoints.registerPath : ApiEndpoints.loginPath,
                    new WalletRequestParams().build(),
                    new ResponseParser().put("phone", phone).put("phone_code", code).build(), MemberVo.class);
        }
    }

    @Override
    public void showContentView(String request, BaseVo baseVo) {
        // The code paths are tested first, so a code answer is handled here even if a login path
        // happens to be part of its path.
        if (request.contains(ApiEndpoints.loginPhoneCodePath) || request.contains(ApiEndpoints.registerPhoneCodePath)) {
            showToast(getString(R.string.s_code_sent));
        } else if (request.contains(ApiEndpoints.loginPath) || request.contains(ApiEndpoints.registerPath)) {
            MemberVo memberVo = (MemberVo) baseVo;
            WrapperApplication.setLoginInfo(memberVo);
            SpUtils.putValue("im_user_sig", memberVo.im_user_sig);
            // User info is fetched only after setLoginInfo has stored the new login data.
            presenter.postData(ApiEndpoints.userInfoPath, new WalletRequestParams().build(), null, UserInfoVo.class);
        } else if (request.contains(ApiEndpoints.userInfoPath)) {
            WrapperApplication.setUserInfo((UserInfoVo) baseVo);
            EventBus.getDefault().post(new LoginSuccessEvent(true));
            // IM 以启动页的登录（SplashActivity.loginIm）登入此用户，之后进入主页；先登出之前的 IM 用户
            V2TIMManager im = WrapperApplication.getImManager();
            // IM is logged out only if it is signed in and its user is not the one who just logged
            // in. If IM is already logged out, or is signed in as this same user, the splash
            // restart happens at once.
            if (im.getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGOUT && !((UserInfoVo) baseVo).user_id.equals(im.getLoginUser())) {
                im.logout(new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        restartFromSplash();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // A failed logout still restarts, so login never gets stuck on the IM
                        // step.
                        restartFromSplash();
                    }
                });
            } else {
                restartFromSplash();
            }
        }
    }

    private void restartFromSplash() {
        // Clearing the task removes this screen and everything below it, so Back cannot return to
        // login.
        startActivity(new Intent(mActivity, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
