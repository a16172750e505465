/*
 * Takes an amount, sends the user to PayTypeActivity, and on its OK result posts the amount and
 * the chosen type to the payment submit path. The returned order number is posted at once to the
 * status path, and that response decides the outcome. A pay_status of 1 returns result 1 and
 * closes; anything else shows an error toast. payType is kept in a field, so a second round opens
 * the picker on the last choice.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.PayOrderVo;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;

import app.core.ApiEndpoints;
import core.app.common.util.ResponseParser;
import core.app.common.util.WalletRequestParams;
import me.winds.widget.usage.TitleView;

/**
 * Tops up the change balance: the amount and the account type (PayTypeActivity) make a payment
 * order, whose state is then asked for. Only a paid order returns result 1. The page is built in
 * code.
 */
public class RechargeActivity extends WrapperMvpActivity<CommonPresenter> {

    /**
     * Request code that ties the picker result to onActivityResult.
     */
    public static final int REQUEST_PAY_TYPE = 7;
    /**
     * The pay_status value of a paid order.
     */
    public static final int PAID = 1;

    public EditText etAmount;
    /**
     * Starts at 0, the first type, until the picker returns.
     */
    public int payType;

    public static Intent getIntent(Context context) {
        return new Intent(context, RechargeActivity.class);
    }

    @Override
    public int getViewLayout() {
        return 0;
    }

    @Override
    public View createContentView() {
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        etAmount = new EditText(this);
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etAmount.setHint(R.string.s_please_enter_amount);
        content.addView(etAmount);
        Button pay = new Button(this);
        pay.setText(R.string.s_top_up);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is passed as text for display only; it is validated later in submit.
                startActivityForResult(PayTypeActivity.getIntent(mActivity, etAmount.getText().toString(), payType), REQUEST_PAY_TYPE);
            }
        });
        content.addView(pay);
        return content;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_top_up));
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PAY_TYPE && resultCode == RESULT_OK && data != null) {
            // Keeps the previous type if the extra is missing.
            payType = data.getIntExtra("pay_type", payType);
            submit();
        }
    }

    private void submit() {
        double amount;
        try {
            // Bad input becomes 0 and is rejected; unlike the hosting form, there is no upper
            // limit.
            amount = Double.parseDouble(etAmount.getText().toString().trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            showToast(getString(R.string.s_please_enter_amount));
            return;
        }
        presenter.setNeedDialog(true);
        // The amount is sent as trimmed text and the type as its list position.
        presenter.postData(ApiEndpoints.paySubmitPath, new WalletRequestParams().build(),
                new ResponseParser().put("money", etAmount.getText().toString().trim()).put("pay_type", payType).build(), PayOrderVo.class);
    }

    @Override
    public void showContentView(String request, BaseVo vo) {
        // Both requests are made with PayOrderVo, so the cast holds for them.
        PayOrderVo order = (PayOrderVo) vo;
        if (request.contains(ApiEndpoints.paySubmitPath)) {
            // The status is asked once, right after submit, with the order number from the submit
            // response.
            presenter.postData(ApiEndpoints.payStatusPath, new WalletRequestParams().build(),
                    new ResponseParser().put("order_no", order.order_no).build(), PayOrderVo.class);
        } else if (request.contains(ApiEndpoints.payStatusPath)) {
            if (order.pay_status == PAID) {
                setResult(1);
                finish();
            } else {
                // An unpaid status only shows a toast; the page stays open with its amount.
                showToast(getString(R.string.s_pay_wrong));
            }
        }
    }
}
