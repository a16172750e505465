/*
 * Builds one of two forms in code, chosen by the "mode" extra. Set mode has two password fields,
 * and reset mode adds a code field with a send button. Sending a code posts to the reset-code
 * path, and its response starts a 60 second countdown on the button. Submitting checks that the
 * password is six digits and typed the same twice, then posts to the reset or set path. Any other
 * response marks the cached user info as having a pay password, returns RESULT_OK and closes;
 * onDestroy cancels a running countdown.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.UserInfoVo;

import app.core.ApiEndpoints;
import core.app.common.util.ResponseParser;
import core.app.common.util.WalletRequestParams;
import me.winds.widget.usage.TitleView;

/**
 * Sets the six-digit pay password (mode 0) or resets a forgotten one with a phone code (mode 2).
 * The page is built in code.
 */
public class InputVerificationCodeActivity extends WrapperMvpActivity<CommonPresenter> {

    public static final int MODE_SET = 0;
    /**
     * Any mode other than MODE_RESET, including an unknown value, builds and submits as the set
     * form.
     */
    public static final int MODE_RESET = 2;
    public static final int PASSWORD_LENGTH = 6;

    /**
     * Read from the intent in buildContent. initView branches on it for the title and submit
     * branches on it for the path.
     */
    public int mode;
    /**
     * Created only in reset mode and null in set mode, as is btnSendCode.
     */
    public EditText etCode;
    public Button btnSendCode;
    public EditText etPassword;
    public EditText etPasswordAgain;
    /**
     * Null until a code request gets a response.
     */
    public CountDownTimer codeTimer;

    public static Intent newIntent(Context context, int mode) {
        return new Intent(context, InputVerificationCodeActivity.class).putExtra("mode", mode);
    }

    /**
     * Same as newIntent.
     */
    public static Intent createIntent(Context context, int mode) {
        return newIntent(context, mode);
    }

    /** Opened from "forgot password": the reset mode. */
    public static Intent getStartIntent(Context context) {
        return newIntent(context, MODE_RESET);
    }

    @Override
    public int getViewLayout() {
        return 0;
    }

    @Override
    public View createContentView() {
        return buildContent();
    }

    private View buildContent() {
        // A missing extra means set mode.
        mode = getIntent().getIntExtra("mode", MODE_SET);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // The padding is a third of the platform app icon size, so it scales with screen density.
        int padding = getResources().getDimensionPixelSize(android.R.dimen.app_icon_size) / 3;
        content.setPadding(padding, padding, padding, padding);
        if (mode == MODE_RESET) {
            LinearLayout codeRow = new LinearLayout(this);
            etCode = new EditText(this);
            etCode.setHint(R.string.s_input_verification_code);
            etCode.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Width 0 with weight 1 lets the code field take the room the send button leaves.
            codeRow.addView(etCode, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            btnSendCode = new Button(this);
            btnSendCode.setText(R.string.s_get_verification_code);
            btnSendCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendCode();
                }
            });
            codeRow.addView(btnSendCode);
            content.addView(codeRow);
        }
        etPassword = passwordField(R.string.s_set_payment_password_);
        etPasswordAgain = passwordField(R.string.s_confirm_payment_password);
        content.addView(etPassword);
        content.addView(etPasswordAgain);
        Button submit = new Button(this);
        submit.setText(R.string.s_determine);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        content.addView(submit);
        return content;
    }

    private EditText passwordField(int hint) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        return field;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // Reset mode shows the forgotten-password title; every other mode shows the set-password
        // title.
        titleView.setTitle(getString(mode == MODE_RESET ? R.string.s_forget_password : R.string.s_set_payment_password_));
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }

    private void sendCode() {
        presenter.setNeedDialog(true);
        // showContentView recognises this request's response by its path and starts the countdown.
        presenter.postData(ApiEndpoints.resetPaymentPwdPhoneCodePath, new WalletRequestParams().build(),
                new ResponseParser().build(), BaseVo.class);
    }

    private void submit() {
        String password = etPassword.getText().toString();
        // Requires length 6 and digits only. "123456" passes, while "12345a" and "1234567" fail;
        // an empty field fails on length.
        if (password.length() != PASSWORD_LENGTH || !TextUtils.isDigitsOnly(password)) {
            showToast(getString(R.string.s_payment_password_six_digits));
            return;
        }
        // The two fields are compared as typed, without trimming.
        if (!password.equals(etPasswordAgain.getText().toString())) {
            showToast(getString(R.string.s_passwords_not_match));
            return;
        }
        presenter.setNeedDialog(true);
        // In reset mode a code is also required, and it is sent along with the new password.
        if (mode == MODE_RESET) {
            String code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showToast(getString(R.string.s_input_verification_code));
                return;
            }
            presenter.postData(ApiEndpoints.resetPaymentPasswordPath, new WalletRequestParams().build(),
                    new ResponseParser().put("code", code).put("pay_pass", password).build(), BaseVo.class);
        } else {
            presenter.postData(ApiEndpoints.setPaymentPasswordPath, new WalletRequestParams().build(),
                    new ResponseParser().put("pay_pass", password).build(), BaseVo.class);
        }
    }

    @Override
    public void showContentView(String request, BaseVo vo) {
        // Matched by substring, so the code request starts the countdown and every other response
        // is taken as the password being saved.
        if (request.contains(ApiEndpoints.resetPaymentPwdPhoneCodePath)) {
            startCodeCountdown();
        } else {
            // The password is set now; the cached user info says so for the send screens.
            UserInfoVo userInfoVo = WrapperApplication.getUserInfoVo();
            // Null cached user info is skipped. The flag is changed on the cached object and
            // written back with setUserInfoVo.
            if (userInfoVo != null) {
                userInfoVo.was_set_payment_pwd = 1;
                WrapperApplication.setUserInfoVo(userInfoVo);
            }
            // The server's message is shown only when it is not empty.
            if (!TextUtils.isEmpty(vo.msg)) {
                showToast(vo.msg);
            }
            setResult(RESULT_OK);
            finish();
        }
    }

    /** The send button waits 60 s before a new code may be asked for. */
    private void startCodeCountdown() {
        btnSendCode.setEnabled(false);
        // Runs 60 s in 1 s ticks, and the button shows the whole seconds left. For example, 59999
        // ms shows 59 because of integer division.
        codeTimer = new CountDownTimer(60_000, 1_000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnSendCode.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Re-enables the button and restores its label, so a new code can be requested.
                btnSendCode.setEnabled(true);
                btnSendCode.setText(R.string.s_get_verification_code);
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        // Stops pending ticks so they no longer touch the button after the activity is destroyed.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }
}
