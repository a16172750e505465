/*
 * Runs a withdrawal form for the change balance. loadData posts two requests, the wallet setting
 * and the withdrawal config, and showContentView tells the answers apart by request path, storing
 * balance and withdrawRate; both stay 0 until their answer arrives. Typing in the amount field
 * recomputes the fee shown, the account row opens PayTypeActivity and its result sets payType, and
 * submit checks the amount against balance before posting money and pay_type. When the submit
 * answer comes back the activity sets result 1 and finishes.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.ChangeMoneyVo;
import com.example.chaoyun.module.me.vo.PoundageVo;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;

import app.core.ApiEndpoints;
import core.app.common.util.ResponseParser;
import core.app.common.util.WalletRequestParams;
import lib.wrapper.base.util.NumberFormatUtil;
import me.winds.widget.usage.TitleView;

/**
 * Withdraws change (small money) to an account of the type picked in PayTypeActivity. The fee is
 * the amount times the withdrawal rate; success returns result 1 so the wallet reloads.
 */
public class WithdrawalActivity extends WrapperStatusActivity<CommonPresenter> {

    /**
     * Request code checked in onActivityResult to recognise the answer from PayTypeActivity.
     */
    public static final int REQUEST_PAY_TYPE = 7;

    @BindView(R.id.iv_account)
    public ImageView ivAccount;
    @BindView(R.id.tv_account)
    public TextView tvAccount;
    @BindView(R.id.et_withdrawal_money)
    public EditText etWithdrawalMoney;
    @BindView(R.id.tv_remaining_balance)
    public TextView tvRemainingBalance;
    @BindView(R.id.tv_poundage)
    public TextView tvPoundage;

    /**
     * Filled from the wallet-setting answer; submit refuses any amount above it, so every positive
     * amount is refused before that answer arrives.
     */
    public double balance;
    /**
     * Fee share from PoundageVo; it is 0 until the config answer arrives, so the fee computes as 0
     * until then.
     */
    public double withdrawRate;
    /**
     * Index into the s_arr_pay_type string array; starts at 0 and is replaced by the pay_type
     * extra that PayTypeActivity returns.
     */
    public int payType;

    public static Intent getIntent(Context context) {
        return new Intent(context, WithdrawalActivity.class);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_withdrawal;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.s_withdrawal));
        showPayType();
        etWithdrawalMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showPoundage();
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        presenter.setNeedDialog(true);
        presenter.postData("api/user_money/get_user_money_wallet_setting.html", new WalletRequestParams().build(),
                new ResponseParser().build(), ChangeMoneyVo.class);
        presenter.postData(ApiEndpoints.withdrawalConfigPath, new WalletRequestParams().build(),
                new ResponseParser().build(), PoundageVo.class);
    }

    /**
     * Parses the trimmed field text; empty or non-numeric text gives 0, which submit treats as no
     * amount entered.
     */
    private double amount() {
        try {
            return Double.parseDouble(etWithdrawalMoney.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showPoundage() {
        // The fee is amount times rate: 100 with withdraw_rate 0.05 gives 5 before formatting.
        tvPoundage.setText(NumberFormatUtil.formatMoney(amount() * withdrawRate));
    }

    private void showPayType() {
        String[] types = getResources().getStringArray(R.array.s_arr_pay_type);
        // An index at or past the array's length shows empty text instead of reading out of range.
        tvAccount.setText(payType < types.length ? types[payType] : "");
    }

    @OnClick({R.id.et_withdrawal_money, R.id.ll_selected_account, R.id.tv_withdrawal, R.id.tv_withdrawal_rules, R.id.tv_all_withdrawal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_selected_account:
                // Hands the current amount text and payType to PayTypeActivity; its answer comes
                // back in onActivityResult under REQUEST_PAY_TYPE.
                startActivityForResult(PayTypeActivity.getIntent(mActivity, etWithdrawalMoney.getText().toString(), payType), REQUEST_PAY_TYPE);
                break;
            case R.id.tv_all_withdrawal:
                etWithdrawalMoney.setText(NumberFormatUtil.formatMoney(balance));
                // Moves the cursor to the end of the filled-in balance.
                etWithdrawalMoney.setSelection(etWithdrawalMoney.getText().length());
                break;
            case R.id.tv_withdrawal_rules:
                new AlertDialog.Builder(mActivity).setMessage(R.string.s_withdrawal_rules).setPositiveButton(android.R.string.ok, null).show();
                break;
            case R.id.tv_withdrawal:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        double amount = amount();
        if (amount <= 0 || TextUtils.isEmpty(etWithdrawalMoney.getText())) {
            showToast(getString(R.string.s_please_enter_amount));
            return;
        }
        // Compared against the last loaded balance: with amount 150 and balance 100 a toast is
        // shown and nothing is posted.
        if (amount > balance) {
            showToast(getString(R.string.s_insufficient_balance));
            return;
        }
        presenter.setNeedDialog(true);
        // The money field sends the trimmed text as typed, not the parsed double, so "12.50" goes
        // out unchanged.
        presenter.postData(ApiEndpoints.submitWithdrawalPath, new WalletRequestParams().build(),
                new ResponseParser().put("money", etWithdrawalMoney.getText().toString().trim()).put("pay_type", payType).build(), BaseVo.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PAY_TYPE && resultCode == RESULT_OK && data != null) {
            // A result without a pay_type extra keeps the current choice.
            payType = data.getIntExtra("pay_type", payType);
            showPayType();
        }
    }

    @Override
    public void showContentView(String request, BaseVo vo) {
        super.showContentView(request, vo);
        // Each branch casts vo to the class that loadData or submit passed with the same path, so
        // the path checks and the classes must stay paired.
        if (request.contains("api/user_money/get_user_money_wallet_setting.html")) {
            balance = ((ChangeMoneyVo) vo).balance;
            tvRemainingBalance.setText(NumberFormatUtil.formatMoney(balance));
        } else if (request.contains(ApiEndpoints.withdrawalConfigPath)) {
            withdrawRate = ((PoundageVo) vo).withdraw_rate;
            showPoundage();
        } else if (request.contains(ApiEndpoints.submitWithdrawalPath)) {
            // Result code 1 lets the caller reload the wallet; this branch is reached only after
            // the submit answer arrives.
            setResult(1);
            finish();
        }
    }
}
