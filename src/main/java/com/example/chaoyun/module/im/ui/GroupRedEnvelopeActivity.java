/*
 * Runs the screen for sending a red envelope to a group chat, in one of three currencies: small
 * change, blockchain coin or gouwubi. On start, the intent supplies the chat and currency type,
 * and a wallet request loads the balance. Two text watchers keep `singleAmount` and
 * `envelopeCount` current, and `refreshPayMoney` turns them into `totalAmount` under the chosen
 * amount rule. On send, the input is validated and a six-digit payment password dialog opens. Once
 * the password is complete, a create request is posted. `showContentView` and `onError` then route
 * server replies by URL: on success the screen finishes, on failure a dialog is shown.
 */
package com.example.chaoyun.module.im.ui;

import lib.core.base.util.AmountFormatter;
import app.ui.base.widget.holder.BaseViewHolder;
import app.ui.base.fragment.BaseDialog;
import app.net.error.ApiError;
import app.ui.base.util.MoneyFormatter;
import core.app.common.util.WalletRequestParams;
import core.app.common.util.ResponseParser;
import toolkit.core.common.display.util.ThemeHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.UserInfoVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.vo.RedEnvelopeVo;
import com.example.chaoyun.module.me.ui.wallet.InputVerificationCodeActivity;
import com.example.chaoyun.module.me.vo.ChangeMoneyVo;
import com.example.chaoyun.module.me.vo.UserWalletVo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import me.winds.widget.usage.TitleView;

/**
 * Holds all form state in its own fields. Both watchers and the amount-rule toggle feed the same
 * `refreshPayMoney`, so the displayed pay amount and `totalAmount` always follow the latest input.
 */
public class GroupRedEnvelopeActivity extends WrapperStatusActivity<CommonPresenter> {

    /**
     * Currency type codes, carried in the "type" extra and stored in `redType`. Most branches test
     * small change and gouwubi together against blockchain.
     */
    public static final int TYPE_SMALL_CHANGE = 0;
    public static final int TYPE_BLOCKCHAIN = 1;
    public static final int TYPE_GOUWUBI = 2;
    /**
     * Amount-rule codes sent as "amount_rule". They match the values of `amountRule`, which the
     * rest of the class compares as the literals 1 and 2.
     */
    public static final int AMOUNT_RULE_TOTAL = 1;
    public static final int AMOUNT_RULE_SINGLE = 2;

    @BindView(R.id.et_input_red_amount)
    public EditText etInputRedAmount;
    @BindView(R.id.et_input_red_des)
    public EditText etInputRedDes;
    @BindView(R.id.et_input_red_number)
    public EditText etInputRedNumber;
    @BindView(R.id.tv_max_max)
    public TextView tvMax;
    @BindView(R.id.iv_type)
    public ImageView ivType;
    @BindView(R.id.tv_group_all)
    public TextView tvGroupAll;
    @BindView(R.id.tv_pay_money)
    public TextView tvPayMoney;
    @BindView(R.id.tv_danwei)
    public TextView tv_danwei;

    @BindView(R.id.tv_red_title)
    public TextView tvRedTitle;
    @BindView(R.id.tv_red_envelope)
    public TextView tvRedEnvelope;
    @BindView(R.id.tv_ordinary_hongbao)
    public TextView tvOrdinaryHongbao;
    @BindView(R.id.iv_ping)
    public ImageView ivPing;

    /**
     * The number typed in the amount field. Under rule 1 it is the whole envelope total; under
     * rule 2 it is the amount per envelope.
     */
    public double singleAmount;/*输入的金额*/
    /**
     * Derived only in `refreshPayMoney`. It is compared with `balance` and shown in the password
     * dialog.
     */
    public double totalAmount;/*红包总金额*/
    public int envelopeCount;/*红包数量*/
    /**
     * Counts the decimal point plus the digits after it. A value of 3 allows two decimals and 5
     * allows four.
     */
    public int decimalPlaces;//小数点（含）之后允许的最大字符数
    /**
     * Used only when the app-level red envelope config is null. Otherwise `initView` replaces it
     * with the configured per-envelope maximum.
     */
    public double maxAmount = 200;
    /**
     * Zero until the wallet request answers. A send attempted before the reply arrives is checked
     * against zero.
     */
    public double balance;/*钱包余额*/
    public ChatInfo chatInfo;
    public int redType;
    // 金额规则：
    // 1为：总金额（拼手气红包，默认）
    // 2为：单个金额（普通红包）
    public int amountRule = 1;
    public RedEnvelopeVo redEnvelopeConfig;//红包配置

    /**
     * Builds the launch intent. Both extras are read back in `initView`, and the chat info must be
     * present because its group member count is read unconditionally.
     */
    public static Intent newIntent(Context context, ChatInfo chatInfo, int type) {
       return new Intent(context, GroupRedEnvelopeActivity.class)
                .putExtra("mChatInfo", chatInfo)
                .putExtra("type", type);
    }

    /**
     * Sets up the title bar, the currency-specific maximum and unit label, the decimal limit and
     * the input watchers. `redType` is fixed here and read by every later step.
     */
    @Override
    public void initView(Bundle savedInstanceState, TitleView viewTitle, Intent intent) {
        super.initView(savedInstanceState, viewTitle, intent);
        viewTitle.setTitle(getString(R.string.s_send_red_bao));
        viewTitle.setVisible(R.id.iv_title_left, false);
        viewTitle.setText(R.id.tv_title_left, getString(R.string.s_cancel));
        // Defaults to small change when the extra is absent.
        redType = getIntent().getIntExtra("type", TYPE_SMALL_CHANGE);
        //单个红包最大金额
        if (redType == TYPE_GOUWUBI) {
            // Gouwubi reads its own maximum from the config and hides the currency icon. The hint
            // casts the maximum to int, so a configured 200.5 is shown as "200".
            this.maxAmount = WrapperApplication.getRedEnvelopeVo() == null ? maxAmount : WrapperApplication.getRedEnvelopeVo().gwb_hongbao_one_max;
            tvMax.setText(String.format(getString(R.string.s_max_amount_gwb), String.valueOf((int) maxAmount)));
            ivType.setVisibility(View.GONE);
            tv_danwei.setText(getString(R.string.s_gwb));
        } else {
            // Small change and blockchain share the same configured maximum, read from a nested
            // value object.
            this.maxAmount = WrapperApplication.getRedEnvelopeVo() == null ? maxAmount : WrapperApplication.getRedEnvelopeVo().lq_hongbao_one_max.value;
            tvMax.setText(String.format(getString(R.string.s_max_amount), String.valueOf((int) maxAmount)));
        }
        redEnvelopeConfig = WrapperApplication.getRedEnvelopeVo();
        ivType.setSelected(redType == TYPE_BLOCKCHAIN);
        // Small change and gouwubi keep two decimals and blockchain keeps four, matching the money
        // versus coin formatters used below.
        decimalPlaces = redType == TYPE_SMALL_CHANGE || redType == TYPE_GOUWUBI ? 3 : 5;
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("mChatInfo");
        tvGroupAll.setText(String.format(getString(R.string.s_group_all), String.valueOf(chatInfo.getGroupFriendNumber())));
        // Shows the starting amount, which is 0, in the currency's format before any input.
        tvPayMoney.setText(redType == TYPE_SMALL_CHANGE || redType == TYPE_GOUWUBI ? MoneyFormatter.formatMoney(singleAmount) : MoneyFormatter.formatCoinAmount(singleAmount));

        // Normalises the amount text and mirrors it into `singleAmount`. Editing the `Editable`
        // here fires this watcher again with the new text, so each early return relies on that
        // second pass to parse the result.
        etInputRedAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().indexOf(".") != -1) {
                    // Cuts extra decimals. With `decimalPlaces` 3, "1.234" has length 5 and the
                    // point at index 1, so 5−1=4 exceeds 3. The text from index 4 on is deleted,
                    // leaving "1.23".
                    if (s.toString().length() - s.toString().indexOf(".") > decimalPlaces) {
                        s.delete(s.toString().indexOf(".") + decimalPlaces, s.toString().length());
                        return;
                    }
                }
                // Collapses a leading double zero: "00" becomes "0" and "00." becomes "0.".
                if (s.toString().equals("00")) {
                    s.delete(0, 1);
                    return;
                } else if (s.toString().equals("00.")) {
                    s.delete(0, 1);
                    return;
                } else if (s.toString().equals(".")) {
                    s.insert(0, "0");
                    return;
                } else if (s.toString().equals("0")) {
                    singleAmount = 0;
                    refreshPayMoney();
                    return;
                }
                // An empty field counts as zero, so clearing the input resets the total.
                if (!TextUtils.isEmpty(s)) {
                    singleAmount = Double.valueOf(s.toString());
                } else {
                    singleAmount = 0;
                }
                refreshPayMoney();
            }
        });
        // Mirrors the count field into `envelopeCount`, with empty meaning 0. It then refreshes
        // the total, because under rule 2 the total depends on the count.
        etInputRedNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String number = s.toString();
                if (!TextUtils.isEmpty(number)) {
                    envelopeCount = Integer.valueOf(number);
                } else {
                    envelopeCount = 0;
                }
                refreshPayMoney();
            }
        });
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_grout_red_envelope;
    }

    /**
     * Small change loads its balance from the wallet-setting endpoint. Blockchain and gouwubi both
     * use the blockchain wallet endpoint.
     */
    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        if (redType == TYPE_SMALL_CHANGE) {
            requestWalletSetting();
        } else {
            requestGwbWallet();
        }
    }

    /**
     * Reacts only to failures of the three create endpoints, after the base handling has run. Code
     * 30004 is handled as a password problem for every currency. Any other gouwubi failure shows
     * the server message in a dialog. Other small change and blockchain failures get only the base
     * handling.
     */
    @Override
    public void onError(ApiError error) {
        super.onError(error);
        if (error != null && !TextUtils.isEmpty(error.getUrl()) && (error.getUrl().contains("api/red_envelope/create_small_change_red_envelop.html")
                || error.getUrl().contains("api/blockchain_red_envelope/create_block_chain_red_envelop.html") || error.getUrl().contains("api/gouwubi_red_envelope/create_gouwubi_red_envelop.html"))) {
            if (error.getCode() == 30004) {//密码相关
                showPasswordErrorDialog();
                return;
            }
            if (error.getUrl().contains("api/gouwubi_red_envelope/create_gouwubi_red_envelop.html")) {
                showGwbErrorDialog(error.getMessage());
            }
        }
    }

    /**
     * One-button prompt showing the given message. The confirm button and an outside touch both
     * close it.
     */
    private void showGwbErrorDialog(String message) {
        new BaseDialog(mActivity) {
            @Override
            public void help(BaseViewHolder holder) {
                holder.setText(R.id.dialog_prompt, message);
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_determine:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_determine);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, ThemeHelper.getWidthSize(620), ThemeHelper.getHeightSize(320), Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v2;
            }
        }.show();
    }

    //输入的支付密码
    public String paymentPassword;

    /**
     * Dispatches replies by URL substring. Wallet replies set `balance`, from `balance` for small
     * change and from `sys_wallet` otherwise. Any create reply means the envelope was sent, so the
     * screen shows a toast and closes.
     */
    @Override
    public void showContentView(String apiUrl, BaseVo baseVo) {
        super.showContentView(apiUrl, baseVo);
        if (apiUrl.contains("api/user_money/get_user_money_wallet_setting.html")) {
            ChangeMoneyVo changeMoneyVo = (ChangeMoneyVo) baseVo;
            balance = changeMoneyVo.balance;
        } else if (apiUrl.contains("api/blockchain/bc_getuser_wallet")) {
            UserWalletVo userWalletVo = (UserWalletVo) baseVo;
            balance = userWalletVo.sys_wallet;
        } else if (apiUrl.contains("api/red_envelope/create_small_change_red_envelop.html")) {
            showToast(getString(R.string.s_send_success_red));
            finish();
        } else if (apiUrl.contains("api/blockchain_red_envelope/create_block_chain_red_envelop.html")) {
            showToast(getString(R.string.s_send_success_red));
            finish();
        } else if (apiUrl.contains("api/gouwubi_red_envelope/create_gouwubi_red_envelop.html")) {
            showToast(getString(R.string.s_send_success_red));
            finish();
        }
    }

    /**
     * Loads the balance without a loading dialog. The reply is parsed as `UserWalletVo` and
     * handled in `showContentView`.
     */
    private void requestGwbWallet() {
        presenter.setNeedDialog(false);
        presenter.postData("api/blockchain/bc_getuser_wallet", new WalletRequestParams().build(),
                new ResponseParser().build(),
                UserWalletVo.class);
    }

    /**
     * Same pattern for the small change wallet. The reply is parsed as `ChangeMoneyVo`.
     */
    private void requestWalletSetting() {
        presenter.setNeedDialog(false);
        presenter.postData("api/user_money/get_user_money_wallet_setting.html", new WalletRequestParams().build(),
                new ResponseParser().build(),
                ChangeMoneyVo.class);
    }

    /**
     * Handles the three bound clicks: cancel in the title bar, the send button, and the
     * amount-rule toggle.
     */
    @OnClick({R.id.tv_title_left, R.id.tv_input_red_baoc, R.id.tv_ordinary_hongbao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            // Flips between rule 1 (total amount, luck-based, with the icon shown) and rule 2
            // (amount per envelope). The labels are swapped to match. The total is recomputed
            // because the same typed amount means something different under each rule.
            case R.id.tv_ordinary_hongbao://切换普通红包与拼手气红包
                if (amountRule == 2) {
                    amountRule = 1;
                    tvRedTitle.setText(getString(R.string.s_total_amount));
                    tvRedEnvelope.setText(getString(R.string.s_red_envelope_));
                    tvOrdinaryHongbao.setText(getString(R.string.s_ordinary_hongbao));
                    ivPing.setVisibility(View.VISIBLE);
                } else {
                    amountRule = 2;
                    tvRedTitle.setText(getString(R.string.s_single_amount));
                    tvRedEnvelope.setText(getString(R.string.s_this_ordinary));
                    tvOrdinaryHongbao.setText(getString(R.string.s_updata_spell_luck));
                    ivPing.setVisibility(View.GONE);
                }
                refreshPayMoney();
                break;
            case R.id.tv_input_red_baoc:
                validateAndSend();
                break;
        }
    }

    /**
     * Checks the form in a fixed order and shows the toast for the first failure. Only a form that
     * passes every check reaches a password dialog.
     */
    private void validateAndSend() {
        etInputRedAmount.clearFocus();
        etInputRedNumber.clearFocus();
        etInputRedDes.clearFocus();
        if (TextUtils.isEmpty(etInputRedAmount.getText().toString())) {
            showToast(getString(R.string.s_input_red_envelope));
            return;
        }
        // Rejects anything below 0.01, which includes an unparsed 0.
        if (singleAmount < 0.01) {
            showToast(getString(R.string.s_less_than));
            return;
        }
        // The maximum applies per typed amount. Gouwubi treats a configured maximum of 0 as no
        // limit.
        if ((redType == TYPE_SMALL_CHANGE) && singleAmount > maxAmount) {
            showToast(tvMax.getText().toString());
            return;
        }
        if (redType == TYPE_GOUWUBI && maxAmount != 0 && singleAmount > maxAmount) {
            showToast(tvMax.getText().toString());
            return;
        }
        if (envelopeCount <= 0) {
            showToast(getString(R.string.s_input_red_envelope_number));
            return;
        }
        if (envelopeCount < 1) {
            showToast(getString(R.string.s_greater_than));
            return;
        }
        // Gouwubi envelopes skip the balance check. For the other two, the total amount is
        // compared with the balance loaded in showContentView.
        if (redType != TYPE_GOUWUBI) {
            if (totalAmount > balance) {
                showToast(getString(redType == TYPE_SMALL_CHANGE ? R.string.s_change_balance : R.string.s_tz_change_balance));
                return;
            }
        }
        //未设置支付密码时提示去设置
        UserInfoVo userInfoVo = WrapperApplication.getUserInfoVo();
        // Asks the user to set a password only when the user info is known and its flag is 0. A
        // null user info goes straight to password entry.
        if (userInfoVo != null && userInfoVo.was_set_payment_pwd == 0) {//未设置支付密码
            showSetPaymentPasswordDialog();
        } else {
            showPaymentPasswordDialog();

        }
    }

    //提示设置支付密码
    private void showSetPaymentPasswordDialog() {
        new BaseDialog(mActivity) {
            @Override
            public void help(BaseViewHolder holder) {
                holder.setText(R.id.tv_payment_password_error, getString(R.string.s_setting_payment_passwords));
                holder.setText(R.id.tv_forget_passwords, getString(R.string.cancel));
                holder.setText(R.id.tv_retry, getString(R.string.s_to_set_up));
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_forget_passwords:
                                dismiss();
                                break;
                            case R.id.tv_retry:
                                startActivity(InputVerificationCodeActivity.newIntent(mActivity, InputVerificationCodeActivity.MODE_SET));
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_forget_passwords, R.id.tv_retry);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, ThemeHelper.getWidthSize(620), ThemeHelper.getHeightSize(320), Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pwd_error;
            }
        }.show();
    }

    /**
     * Points at the EditText of the most recently shown password dialog. Each opening of the
     * dialog replaces it.
     */
    public EditText passwordInput;

    //支付密码输入弹窗
    private void showPaymentPasswordDialog() {
        new BaseDialog(mActivity) {
            @Override
            public void help(BaseViewHolder holder) {
                holder.setText(R.id.tv_title, getString(redType == TYPE_SMALL_CHANGE ? R.string.s_lq_red_bao : redType == TYPE_BLOCKCHAIN ? R.string.s_through_red_envelopes : R.string.s_gwb_hb));
                // Shows `totalAmount`, not the typed amount. Small change and gouwubi use the
                // amount formatter; blockchain uses the coin formatter.
                holder.setText(R.id.tv_pay_money, redType == TYPE_SMALL_CHANGE || redType == TYPE_GOUWUBI ? MoneyFormatter.formatAmount(totalAmount) : MoneyFormatter.formatCoinAmount(totalAmount));
                ImageView ivType = holder.getView(R.id.iv_type);
                ImageView ivTypeV2 = holder.getView(R.id.iv_type_v2);
                if (redType == TYPE_GOUWUBI) {
                    ivType.setVisibility(View.GONE);
                } else {
                    ivType.setSelected(redType == TYPE_BLOCKCHAIN);
                }
                ivTypeV2.setSelected(redType == TYPE_BLOCKCHAIN);
                // A fee row appears only for blockchain when the config enables it. The fee is the
                // total times the rate with a floor of 0.0001, so a total of 10 at rate 0.005
                // shows 0.05. The rate itself is shown multiplied by 100 with a percent sign.
                if ((redType == TYPE_BLOCKCHAIN) && redEnvelopeConfig != null && redEnvelopeConfig.tz_open_service_charge.value == 1) {//区块链红包且开启服务费时显示手续费
                    holder.setVisible(R.id.ll_poundage_and_rate, true);
                    double serviceMoney = totalAmount * redEnvelopeConfig.tz_service_charge_rate.value;
                    holder.setText(R.id.tv_poundage_money, MoneyFormatter.formatCoinAmount(serviceMoney < 0.0001 ? 0.0001 : serviceMoney));
                    holder.setText(R.id.tv_rate_money, AmountFormatter.format(redEnvelopeConfig.tz_service_charge_rate.value * 100) + "%");
                } else {
                    holder.setVisible(R.id.ll_poundage_and_rate, false);

                }
                /*--------密码部分--------*/
                ImageView img01 = holder.getView(R.id.img01);
                ImageView img02 = holder.getView(R.id.img02);
                ImageView img03 = holder.getView(R.id.img03);
                ImageView img04 = holder.getView(R.id.img04);
                ImageView img05 = holder.getView(R.id.img05);
                ImageView img06 = holder.getView(R.id.img06);
                // One image per password digit. The watcher below shows image i only when i is
                // less than the text length.
                final ImageView[] imageViews = {img01, img02, img03, img04, img05, img06};
                passwordInput = holder.getView(R.id.etPassword);
                passwordInput.setFocusable(true);
                passwordInput.setFocusableInTouchMode(true);
                passwordInput.requestFocus(); //开启焦点

                passwordInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        paymentPassword = s.toString();
                        // A length of exactly 6 triggers the send. Deleting back below 6 before
                        // the delay ends does not cancel the scheduled send.
                        if (s.length() == 6) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismiss();
                                    sendRedEnvelope(paymentPassword);
                                }
                            }, 200);
                        }
                        for (int i = 0; i < imageViews.length; i++) {
                            if (i < s.length()) {
                                imageViews[i].setVisibility(View.VISIBLE);
                            } else {
                                imageViews[i].setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
                passwordInput.setFocusable(true);
                passwordInput.setFocusableInTouchMode(true);
                passwordInput.requestFocus();
                //弹出软键盘
                InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Requests the keyboard for the password field as the dialog content is built.
                inputManager.showSoftInput(passwordInput, 0);

                holder.setText(R.id.iv_terms_payment, getString(redType == TYPE_SMALL_CHANGE ? R.string.s_change : redType == TYPE_BLOCKCHAIN ? R.string.s_through_account : R.string.s_gwb));
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_close:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.iv_close);
            }

            // A touch outside does not close this dialog. Its window is centred, fixed in width,
            // wraps its content in height and has a transparent background. Listeners toggle the
            // keyboard when the dialog shows and hide it through the activity's window token when
            // it closes.
            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                final Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                //设置宽度
                window.setLayout(ThemeHelper.getWidthSize(620), ViewGroup.LayoutParams.WRAP_CONTENT);
                //设置背景
                window.setBackgroundDrawableResource(android.R.color.transparent);

                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        InputMethodManager inputMethodManager = (InputMethodManager) GroupRedEnvelopeActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        //关闭软键盘
                        InputMethodManager imm = (InputMethodManager)
                                GroupRedEnvelopeActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(GroupRedEnvelopeActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    }
                });
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_input_pwd_v4;
            }
        }.show();
    }


    /**
     * Recomputes `totalAmount` and the pay label from the current amount, count and rule. It also
     * shows the maximum hint when the typed amount exceeds the limit, but only for small change
     * and for gouwubi with a nonzero limit.
     */
    private void refreshPayMoney() {
        if (redType == TYPE_SMALL_CHANGE) {
            if (singleAmount > maxAmount) {
                tvMax.setVisibility(View.VISIBLE);
            } else {
                tvMax.setVisibility(View.GONE);
            }
        }
        if (redType == TYPE_GOUWUBI && maxAmount != 0) {
            if (singleAmount > maxAmount) {
                tvMax.setVisibility(View.VISIBLE);
            } else {
                tvMax.setVisibility(View.GONE);
            }
        }
        // Rule 2 multiplies the amount by the count, so 1.5 × 4 gives 6.0. Rule 1 takes the typed
        // amount as the total, whatever the count.
        totalAmount = amountRule == 2 ? singleAmount * envelopeCount : singleAmount;
        tvPayMoney.setText(redType == TYPE_SMALL_CHANGE || redType == TYPE_GOUWUBI ? MoneyFormatter.formatMoney(totalAmount) : MoneyFormatter.formatCoinAmount(totalAmount));
    }

    /**
     * Posts the create request for the current currency. Every request carries the chat id, the
     * description or a default title when empty, the typed amount, the count, the rule and the
     * password. The server therefore receives the typed amount together with `amount_rule`, not
     * `totalAmount`.
     */
    private void sendRedEnvelope(String paymentPassword) {
        // Small change formats the amount as money. The other two currencies use the coin
        // formatter.
        if (redType == TYPE_SMALL_CHANGE) {//零钱
            presenter.postData("api/red_envelope/create_small_change_red_envelop.html", new WalletRequestParams().build(),
                    new ResponseParser().
                            put("target_type", 2).
                            put("target_id", chatInfo.getId()).
                            put("title", !TextUtils.isEmpty(etInputRedDes.getText().toString()) ? etInputRedDes.getText().toString()
                                    : getString(R.string.s_prosperous)).//标题
                                    put("amount", MoneyFormatter.formatAmount(singleAmount)).
                                    put("envelope_qty", envelopeCount).
                                    put("amount_rule", amountRule).//1为：总金额,  2为：单个金额
                                    put("payment_pwd", paymentPassword).build(),
                    BaseVo.class);

        } else if (redType == TYPE_BLOCKCHAIN) {//区块链

            presenter.postData("api/blockchain_red_envelope/create_block_chain_red_envelop.html", new WalletRequestParams().build(),
                    new ResponseParser().
                            put("target_type", 2).
                            put("target_id", chatInfo.getId()).
                            put("title", !TextUtils.isEmpty(etInputRedDes.getText().toString()) ? etInputRedDes.getText().toString()
                                    : getString(R.string.s_prosperous)).//标题
                                    put("amount", MoneyFormatter.formatCoinAmount(singleAmount)).
                                    put("envelope_qty", envelopeCount).
                                    put("amount_rule", amountRule).//1为：总金额,  2为：单个金额
                                    put("payment_pwd", paymentPassword).build(),
                    BaseVo.class);
        } else if (redType == TYPE_GOUWUBI) {//购物币
            presenter.postData("api/gouwubi_red_envelope/create_gouwubi_red_envelop.html", new WalletRequestParams().build(),
                    new ResponseParser().
                            put("target_type", 2).
                            put("target_id", chatInfo.getId()).
                            put("title", !TextUtils.isEmpty(etInputRedDes.getText().toString()) ? etInputRedDes.getText().toString()
                                    : getString(R.string.s_prosperous)).//标题
                            put("amount", MoneyFormatter.formatCoinAmount(singleAmount)).
                            put("envelope_qty", envelopeCount).
                            put("amount_rule", amountRule).//1为：总金额,  2为：单个金额
                            put("payment_pwd", paymentPassword).build(),
                    BaseVo.class);
        }
    }

    /**
     * Shown on error 30004. "Forget" opens verification in reset mode. "Retry" closes this dialog
     * and reopens the password dialog 200 ms later, so the two dialogs do not overlap.
     */
    private void showPasswordErrorDialog() {
        new BaseDialog(mActivity) {
            @Override
            public void help(BaseViewHolder holder) {
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_forget_passwords:

                                startActivity(InputVerificationCodeActivity.newIntent(mActivity, InputVerificationCodeActivity.MODE_RESET));
                                dismiss();
                                break;
                            case R.id.tv_retry:
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showPaymentPasswordDialog();
                                    }
                                }, 200);
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_forget_passwords, R.id.tv_retry);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, ThemeHelper.getWidthSize(620), ThemeHelper.getHeightSize(320), Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pwd_error;
            }
        }.show();
    }

}
