/*
 * Builds a form in code that shows the on-chain balance passed in the intent and takes an amount
 * and the pay password. It posts them to the wallet recharge path through the shared presenter.
 * createContentView reads the extras into fields before any view is made, so submit can check the
 * amount against originWallet. When a response for that path reaches showContentView, the activity
 * returns result 1 and closes.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;

import app.core.ApiEndpoints;
import core.app.common.util.ResponseParser;
import core.app.common.util.WalletRequestParams;
import me.winds.widget.usage.TitleView;

/**
 * Moves money from the on-chain wallet into the hosted wallet with the pay password. Success
 * returns result 1 so the hosted wallet reloads. The page is built in code.
 */
public class HostingIntoActivity extends WrapperMvpActivity<CommonPresenter> {

    /**
     * Balance from the "origin_wallet" extra, 0 if the extra is absent. It is the upper bound for
     * the amount.
     */
    public double originWallet;
    public String walletUnit;
    public EditText etAmount;
    public EditText etPassword;

    /**
     * The extras are read back in createContentView under the same keys, "origin_wallet" and
     * "wallet_unit".
     */
    public static Intent getStartIntent(Context context, double originWallet, String walletUnit) {
        return new Intent(context, HostingIntoActivity.class)
                .putExtra("origin_wallet", originWallet)
                .putExtra("wallet_unit", walletUnit);
    }

    @Override
    public int getViewLayout() {
        // No layout resource is used; the views come from createContentView instead.
        return 0;
    }

    @Override
    public View createContentView() {
        originWallet = getIntent().getDoubleExtra("origin_wallet", 0);
        walletUnit = getIntent().getStringExtra("wallet_unit");
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView balance = new TextView(this);
        // Prints the raw double and the unit, and a null unit prints as nothing. For example, 12.5
        // with no unit shows "12.5 " with a trailing space.
        balance.setText(String.format("%1$s %2$s", originWallet, walletUnit == null ? "" : walletUnit));
        content.addView(balance);
        etAmount = new EditText(this);
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etAmount.setHint(R.string.s_please_enter_amount);
        content.addView(etAmount);
        etPassword = new EditText(this);
        // Digits only, masked as a numeric password.
        etPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        etPassword.setHint(R.string.s_set_payment_password_);
        content.addView(etPassword);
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

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_hosting_into));
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }

    private void submit() {
        double amount;
        try {
            // Empty or non-numeric text throws here and becomes 0, which the range check below
            // rejects.
            amount = Double.parseDouble(etAmount.getText().toString().trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        // The amount must be positive and within the on-chain balance.
        if (amount <= 0 || amount > originWallet) {
            // Too small and too large amounts show the same hint. For example, a balance of 10 and
            // an input of 12 stop here.
            showToast(getString(R.string.s_please_enter_amount));
            return;
        }
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.s_set_payment_password_));
            return;
        }
        presenter.setNeedDialog(true);
        // The amount is sent as the trimmed text the user typed, not as the parsed double, so
        // "5.50" goes as "5.50".
        presenter.postData(ApiEndpoints.sysWalletRechargePath, new WalletRequestParams().build(),
                new ResponseParser().put("money", etAmount.getText().toString().trim()).put("pay_pass", password).build(), BaseVo.class);
    }

    @Override
    public void showContentView(String request, BaseVo vo) {
        // A response for any other path is ignored.
        if (request.contains(ApiEndpoints.sysWalletRechargePath)) {
            setResult(1);
            finish();
        }
    }
}
