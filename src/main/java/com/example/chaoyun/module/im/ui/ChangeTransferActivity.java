/*
 * Lets the user send a chat peer either a change-balance transfer or a token transfer, chosen by
 * the "type" extra. initView reads the peer and the maximum-amount setting and attaches a watcher
 * that filters the typed amount. loadData prefetches the balance for the chosen type, which
 * showContentView stores when the reply arrives. The transfer button checks the amount, the
 * payment-password flag and that balance, then opens a six-digit password dialog whose last digit
 * submits the transfer; a success reply shows a toast and finishes the activity, while error code
 * 30004 opens a dialog that can reopen the password dialog.
 */
package com.example.chaoyun.module.im.ui;

import app.ui.base.widget.holder.BaseViewHolder;
import app.ui.base.fragment.BaseDialog;
import app.ui.base.image.loader.ImageLoader;
import app.net.error.ApiError;
import lib.core.base.util.AmountFormatter;
import app.ui.base.util.ResourceUtils;
import core.app.common.util.WalletRequestParams;
import core.app.common.util.ResponseParser;
import toolkit.core.common.display.util.ThemeHelper;

import android.app.Activity;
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
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.joooonho.SelectableRoundedImageView;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import me.winds.widget.usage.TitleView;

/**
 * Requests go out through presenter.postData; replies come back through showContentView keyed by
 * request URL, and failures through onError.
 */
public class ChangeTransferActivity extends WrapperStatusActivity<CommonPresenter> {

    @BindView(R.id.iv_ct_img)
    SelectableRoundedImageView ivCtImg;
    @BindView(R.id.tv_ct_text)
    TextView tvCtText;
    @BindView(R.id.iv_typs)
    ImageView ivType;
    @BindView(R.id.et_input_transfer_amount)
    EditText etInputTransferAmount;

    @BindView(R.id.add_transfer_instructions)//选填转账说明事件
            TextView addTransferInstructions;

    @BindView(R.id.tv_instructions)//转账说明文本
            TextView tvInstructions;

    @BindView(R.id.iv_con_del_change)//清空输入框
            ImageView iv_con_del_change;

    /**
     * Values of the "type" extra: TYPE_CHANGE selects the change-wallet endpoints and two-decimal
     * amounts, TYPE_TRANSFER the token endpoints and four-decimal amounts.
     */
    public static final int TYPE_CHANGE = 0;

    public static final int TYPE_TRANSFER = 1;
    /**
     * Either TYPE_CHANGE or TYPE_TRANSFER.
     */
    private int transferType = TYPE_CHANGE;

    private int decimalPlaces;// 小数点及其后允许的最大字符数
    private ChatInfo chatInfo;
    /**
     * amount is set only when the transfer button passes its empty and zero checks, and is then
     * reused by the password dialog and the submit request; the 5000 default is replaced in
     * initView before it is read.
     */
    private double amount, maxAmount = 5000;

    /**
     * Stays null until the instructions dialog is confirmed with text, and is sent as the "title"
     * parameter for both transfer types.
     */
    private String instructions;
    /**
     * Latest text of the password field, updated on every keystroke and read by the delayed
     * submit.
     */
    private String password;
    private EditText passwordInput;

    /**
     * Filled by showContentView; null until the matching balance request has returned, which the
     * transfer button treats as a reason to request again.
     */
    private ChangeMoneyVo changeMoney;
    private UserWalletVo userWallet;

    /**
     * Application settings; the password dialog reads its service-charge switch and rate for token
     * transfers.
     */
    private RedEnvelopeVo redEnvelope;
    @BindView(R.id.tv_max_max)
    TextView tvMax;

    /**
     * The ChatInfo's id becomes to_user_id on submit, and its name and image fill the header;
     * chType should be TYPE_CHANGE or TYPE_TRANSFER.
     */
    public static Intent createIntent(Context context, ChatInfo chatInfo, int chType) {
        return new Intent(context, ChangeTransferActivity.class)
                .putExtra("mChatInfo", chatInfo)
                .putExtra("type", chType);
    }

    /**
     * This intent carries a ChatInfo holding only toUserId, plus the imgUrl extra that initView
     * uses when the ChatInfo has no image.
     */
    public static Intent createIntentForUser(Context context, String toUserId, String toImgUrl, int chType) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(toUserId);
        return new Intent(context, ChangeTransferActivity.class)
                .putExtra("mChatInfo", chatInfo)
                .putExtra("toUserId", toUserId)
                .putExtra("imgUrl", toImgUrl)
                .putExtra("type", chType);
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);

        // Without the mChatInfo extra this is null and the lines below dereference it, so callers
        // need one of the two factory methods.
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("mChatInfo");
        // Most checks compare against TYPE_CHANGE and treat anything else as a token transfer, but
        // postTransferWithPassword sends nothing for values other than the two constants.
        transferType = getIntent().getIntExtra("type", 0);
        maxAmount = WrapperApplication.getRedEnvelopeVo().lq_transfer_one_max.value;
        // The limit is cast to int for the label, so a setting of 5000.9 is shown as 5000.
        tvMax.setText(String.format(getString(R.string.s_max_amounts), String.valueOf((int) maxAmount)));
        redEnvelope = WrapperApplication.getRedEnvelopeVo();
        ImageLoader.load(mActivity, ivCtImg, chatInfo.getImgUrl() != null ? chatInfo.getImgUrl() : getIntent().getStringExtra("imgUrl"));
        tvCtText.setText(chatInfo.getChatName());
        ivType.setImageDrawable(ResourceUtils.getDrawable(transferType == TYPE_CHANGE ? R.mipmap.renmingbi : R.mipmap.bi));
        // Counts the dot plus the digits after it: 3 allows two decimals for change, 5 allows four
        // for tokens.
        decimalPlaces = transferType == TYPE_CHANGE ? 3 : 5;


        etInputTransferAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims excess decimals: with decimalPlaces 3, "1.234" has its dot at index 1 and
                // length 5, 5 - 1 = 4 > 3, so index 4 onward is deleted, leaving "1.23". Editing s
                // re-enters afterTextChanged, and the trimmed text then reaches the last branch.
                if (s.toString().indexOf(".") != -1 && s.toString().length() - s.toString().indexOf(".") > decimalPlaces) {
                    s.delete(s.toString().indexOf(".") + decimalPlaces, s.toString().length());
                } else if (s.toString().equals("00")) {
                    s.delete(0, 1);
                } else if (s.toString().equals("00.")) {
                    s.delete(0, 1);
                } else if (s.toString().equals(".")) {//输入第一个
                    s.insert(0, "0");
                } else if (s.toString().equals("0")) {
                } else {
                    // Only this branch refreshes the hint and the clear icon, so they see the text
                    // after any trimming above has settled.
                    updateMaxHint(s.toString());

                    // Deleting all text arrives here as an empty string, which hides the icon here
                    // and the hint in updateMaxHint.
                    if (s.toString().length() <= 0) {
                        iv_con_del_change.setVisibility(View.GONE);
                    } else {
                        iv_con_del_change.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Prefetches the balance so the transfer button can compare against it without waiting.
        if (transferType == TYPE_CHANGE)
            requestChangeMoneySetting();
        else
            requestUserWallet();
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        // 错误码 30004 时弹出支付密码错误提示
        if (error != null && !TextUtils.isEmpty(error.getMsg()) && error.getCode() == 30004) {
            showPwdErrorDialog();
        }
    }

    @OnClick({R.id.iv_con_del_change, R.id.add_transfer_instructions, R.id.tv_transfer})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_con_del_change:
                // Clearing fires the amount watcher with an empty string, which hides this icon
                // and the limit hint.
                etInputTransferAmount.setText("");
                break;
            case R.id.add_transfer_instructions:
                showInstructionsDialog();
                break;
            case R.id.tv_transfer:
                // Checks run in order: non-empty text, positive amount, payment password set,
                // balance loaded, balance sufficient; any failure ends the tap before the password
                // dialog.
                String sAmount = etInputTransferAmount.getText().toString();
                if (TextUtils.isEmpty(sAmount)) {
                    showToast(getString(R.string.s_p_input_transfer_amount));
                    return;
                }
                // Input such as "0." parses to 0.0 and is rejected by the next check.
                amount = Double.valueOf(sAmount);
                if (amount <= 0) {
                    showToast(getString(R.string.s_p_input_transfer_amount));
                    return;
                }
                // 判断是否设置了支付密码
                UserInfoVo userInfoVo = WrapperApplication.getUserInfoVo();
                // A null user info skips this check; only a flag of exactly 0 sends the user to
                // set a password.
                if (userInfoVo != null && userInfoVo.was_set_payment_pwd == 0) {
                    showSetPaymentPwdDialog();
                    return;
                }
                // 判断零钱或者数字通证包是否有足够的余额
                if (transferType == TYPE_CHANGE) {
                    // If the prefetch has not returned, the balance is requested again and this
                    // tap ends; the user taps once more after the reply is stored.
                    if (changeMoney == null) {
                        requestChangeMoneySetting();
                        return;
                    }
                    if (changeMoney.balance < amount) {
                        showLackBalanceDialog();
                        return;
                    }
                } else {
                    if (userWallet == null) {
                        requestUserWallet();
                        return;
                    }
                    // Token transfers compare against sys_wallet; the fee shown later is not added
                    // to the amount here.
                    if (userWallet.sys_wallet < amount) {
                        showLackBalanceDialog();
                        return;
                    }
                }

                // All checks passed, and amount now holds the value the dialog shows and the
                // request sends.
                showPasswordDialog();
                break;
        }
    }

    private void requestUserWallet() {
        presenter.setNeedDialog(false);
        // The reply is stored as userWallet by the matching branch of showContentView.
        presenter.postData("api/blockchain/bc_getuser_wallet", new WalletRequestParams().build(),
                new ResponseParser().build(), UserWalletVo.class);
    }

    private void requestChangeMoneySetting() {
        presenter.setNeedDialog(false);
        // The reply is stored as changeMoney by the matching branch of showContentView.
        presenter.postData("api/user_money/get_user_money_wallet_setting.html", new WalletRequestParams().build(),
                new ResponseParser().build(), ChangeMoneyVo.class);
    }

    /**
     * Prefills the field with the current instructions; confirming empty text shows a toast and
     * keeps the dialog open, while text is shown under the amount and relabels the add button.
     */
    private void showInstructionsDialog() {
        new BaseDialog(mActivity) {
            @Override
            public void help(BaseViewHolder baseHolder) {
                baseHolder.setText(R.id.et_input_receiver_visible, instructions);

                final EditText inputView = (EditText) baseHolder.getView(R.id.et_input_receiver_visible);
                baseHolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                            case R.id.tv_determine:
                                instructions = inputView.getText().toString();
                                if (TextUtils.isEmpty(instructions)) {
                                    showToast(getString(R.string.s_p_input_transfer_instructions));
                                    return;
                                }
                                tvInstructions.setVisibility(View.VISIBLE);
                                tvInstructions.setText(instructions);
                                addTransferInstructions.setText(getString(R.string.s_modify));
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_cancel, R.id.tv_determine);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                // Width comes from ThemeHelper scaling 620; height follows the content.
                setDialogParams(dialog, ThemeHelper.getWidthSize(620),
                        LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_add_transfer_instructions;
            }
        }.show();
    }

    /**
     * Offers a reset flow (InputVerificationCodeActivity with 2) or a retry that reopens the
     * password dialog.
     */
    private void showPwdErrorDialog() {
        new BaseDialog(mActivity) {
            @Override
            public void help(BaseViewHolder baseHolder) {
                baseHolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_forget_passwords: // 忘记密码
                                startActivity(InputVerificationCodeActivity.createIntent(ChangeTransferActivity.this.mActivity,
                                        2));
                                dismiss();
                                break;
                            case R.id.tv_retry: // 重新输入支付密码
                                // The password dialog is posted 200 ms later while this one is
                                // dismissed at once, so the two are not shown together.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showPasswordDialog();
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
                setDialogParams(dialog, ThemeHelper.getWidthSize(620),
                        ThemeHelper.getHeightSize(320), Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pwd_error;
            }
        }.show();
    }

    /**
     * Confirmation dialog showing the amount and, for token transfers, the fee; typing the sixth
     * digit closes it and calls postTransferWithPassword.
     */
    private void showPasswordDialog() {
        new BaseDialog(mActivity) {
            @Override
            public void help(BaseViewHolder baseholder) {
                // Title and amount format follow transferType: formatChange for change,
                // formatToken for tokens.
                baseholder.setText(R.id.tv_title, getString(transferType == TYPE_CHANGE ? R.string.s_change_transfer_
                        : R.string.s_through_transfer));
                baseholder.setText(R.id.tv_pay_money, transferType == TYPE_CHANGE ? AmountFormatter
                        .formatChange(amount) : AmountFormatter
                        .formatToken(amount));

                ImageView iv_typs = (ImageView) baseholder.getView(R.id.iv_type);
                ImageView iv_type_v2 = (ImageView) baseholder.getView(R.id.iv_type_v2);
                // The selected state switches both icons to their token look for TYPE_TRANSFER.
                iv_typs.setSelected(transferType == TYPE_TRANSFER);
                iv_type_v2.setSelected(transferType == TYPE_TRANSFER);

                //用户收费选项 是否显示手续费和费率
                if (transferType == TYPE_TRANSFER && redEnvelope.tz_open_service_charge.value == 1) {
                    baseholder.setVisible(R.id.ll_poundage_and_rate, true);
                    // Fee is rate times amount with a floor of 0.0001: rate 0.001 on 0.05 gives
                    // 0.00005, shown as 0.0001; on 10 it gives 0.01.
                    double pounNum = redEnvelope.tz_service_charge_rate.value * amount < 0.0001 ? 0.0001 : redEnvelope.tz_service_charge_rate.value * amount;
                    baseholder.setText(R.id.tv_poundage_money, AmountFormatter.formatToken(pounNum));
                    // The rate is shown as a percentage: 0.005 becomes 0.5 passed through
                    // AmountFormatter.format plus "%".
                    baseholder.setText(R.id.tv_rate_money, AmountFormatter.format(redEnvelope.tz_service_charge_rate.value * 100) + "%");

                } else {
                    baseholder.setVisible(R.id.ll_poundage_and_rate, false);
                }

                // Six dot images, one per password digit, indexed in order.
                final ImageView[] imageView = new ImageView[]{
                        (ImageView) baseholder.getView(R.id.img01),
                        (ImageView) baseholder.getView(R.id.img02),
                        (ImageView) baseholder.getView(R.id.img03),
                        (ImageView) baseholder.getView(R.id.img04),
                        (ImageView) baseholder.getView(R.id.img05),
                        (ImageView) baseholder.getView(R.id.img06)};

                // Reassigned each time the dialog opens, so the field always points at the latest
                // dialog's input.
                passwordInput = (EditText) baseholder.getView(R.id.etPassword);
                passwordInput.setFocusable(true);// 获取焦点
                passwordInput.setFocusableInTouchMode(true);
                passwordInput.requestFocus();
                passwordInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        password = s.toString();
                        // At six characters, dismissal and submission run 200 ms later; the
                        // runnable reads the password field then, so it sends the text held at
                        // that moment.
                        if (s.length() == 6) {// 密码都已输入
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismiss();
                                    postTransferWithPassword(password);
                                }
                            }, 200);
                        }
                        // Index i shows a dot while i is below the length: with three characters,
                        // img01 to img03 are visible and img04 to img06 invisible.
                        for (int i = 0; i < imageView.length; i++) {
                            if (i < s.length())
                                imageView[i].setVisibility(View.VISIBLE);
                            else
                                imageView[i].setVisibility(View.INVISIBLE);
                        }
                    }
                });

                passwordInput.setFocusable(true);
                passwordInput.setFocusableInTouchMode(true);
                passwordInput.requestFocus();
                // Asks for the keyboard right after focus; the show listener below forces it again
                // once the window is visible.
                InputMethodManager inputManager = (InputMethodManager) ChangeTransferActivity.this.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(passwordInput, 0);


                // Labels the payment source by type, the change wallet or the token account.
                baseholder.setText(R.id.iv_terms_payment, transferType == TYPE_CHANGE ? getString(R.string.s_change) : getString(R.string.s_through_account));
                baseholder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.iv_close) {
                            dismiss();
                        }
                    }
                }, R.id.iv_close);

            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // Touches outside do not close this dialog; iv_close or the sixth digit dismisses
                // it.
                dialog.setCanceledOnTouchOutside(false);

                // Sizes the window directly with a transparent background instead of using the
                // base setDialogParams helper.
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setLayout(ThemeHelper.getWidthSize(620),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(android.R.color.transparent);

                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        InputMethodManager imm = (InputMethodManager) ChangeTransferActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Forces the keyboard once the dialog is visible, since focus alone does
                        // not raise it.
                        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                    }
                });

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        //强制隐藏键盘
                        InputMethodManager imm = (InputMethodManager) ChangeTransferActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hides the keyboard with the activity's own window token, so it closes
                        // however the dialog was dismissed.
                        imm.hideSoftInputFromWindow(ChangeTransferActivity.this.getWindow().getDecorView().getWindowToken(), 0);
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
     * The layout's default title is used for change; token transfers replace it with
     * s_tz_lack_balance.
     */
    private void showLackBalanceDialog() {
        new BaseDialog(mActivity) {
            @Override
            public void help(BaseViewHolder baseHolder) {
                if (transferType == TYPE_TRANSFER) {
                    baseHolder.setText(R.id.tv_lb_title, getString(R.string.s_tz_lack_balance));
                }
                baseHolder.setOnClickListener(new View.OnClickListener() {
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
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, ThemeHelper.getWidthSize(620),
                        LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.lack_balance_dialog;
            }
        }.show();
    }

    /**
     * Reuses the password-error layout, relabelling its buttons: tv_forget_passwords becomes
     * cancel and tv_retry opens InputVerificationCodeActivity with 0.
     */
    private void showSetPaymentPwdDialog() {
        new BaseDialog(mActivity) {
            @Override
            public void help(BaseViewHolder baseHolder) {
                baseHolder.setText(R.id.tv_payment_password_error, getString(R.string.s_setting_payment_passwords));
                baseHolder.setText(R.id.tv_forget_passwords, getString(R.string.cancel));
                baseHolder.setText(R.id.tv_retry, getString(R.string.s_to_set_up));
                baseHolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_forget_passwords:
                                dismiss();
                                break;
                            case R.id.tv_retry: //跳转设置支付密码
                                startActivity(InputVerificationCodeActivity
                                        .createIntent(ChangeTransferActivity.this.mActivity, 0));
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_forget_passwords, R.id.tv_retry);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, ThemeHelper.getWidthSize(620),
                        ThemeHelper.getHeightSize(320), Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pwd_error;
            }
        }.show();
    }

    @Override
    public void showContentView(String key, BaseVo response) {
        // Keys are matched by substring of the request URL, so each branch pairs with the postData
        // URL used for that request.
        super.showContentView(key, response);
        // 1 零钱账户转账
        if (key.contains("api/transfer_accounts/create_small_change.html")) {
            showToast(getString(R.string.s_transfer_success));
            // A successful change transfer ends the activity; only the success reply reaches this
            // method.
            finish();
        } else if (key.contains("api/blockchain_transfer_accounts/create_transfer_accounts.html")) {
            // 2 通证转账

            showToast(getString(R.string.s_transfer_success));
            finish();
        } else if (key.contains("api/user_money/get_user_money_wallet_setting.html")) {
            // 3 零钱账户设置信息
            changeMoney = (ChangeMoneyVo) response;
        } else if (key.contains("api/blockchain/bc_getuser_wallet")) {
            // 4 数字通证账户设置信息
            userWallet = (UserWalletVo) response;
        }
    }

    /**
     * Sends the transfer for the current type with the peer id, instructions, amount and the
     * six-digit password; the reply goes to showContentView or onError.
     */
    private void postTransferWithPassword(String payPassword) {

        // 1 零钱转账 POST参数:to_user_id 对方用户ID, amount 金额, payment_pwd 支付密码，title 转账说明
        if (transferType == TYPE_CHANGE) {
            // amount is the double parsed on the transfer tap, already trimmed to two decimals by
            // the watcher.
            presenter.postData("api/transfer_accounts/create_small_change.html",
                    new WalletRequestParams().build(),
                    new ResponseParser()
                            .put("to_user_id", chatInfo.getId())
                            .putString("title", instructions)
                            .put("amount", amount)
                            .put("payment_pwd", payPassword).build(), BaseVo.class);
        }
        // 2 通证转账 POST参数：to_user_id 对方用户, amount 转账金额, payment_pwd 支付密码, title 转账说明
        else if (transferType == TYPE_TRANSFER) {

            // amount here may carry up to four decimals, as the watcher allows for tokens.
            presenter.postData("api/blockchain_transfer_accounts/create_transfer_accounts.html",
                    new WalletRequestParams().build(),
                    new ResponseParser()
                            .put("to_user_id", chatInfo.getId())
                            .putString("title", instructions)
                            .put("amount", amount)
                            .put("payment_pwd", payPassword).build(), BaseVo.class);
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_change_transfer;
    }

    /**
     * 更新最大限额提示
     */
    private void updateMaxHint(String change) {
        // Empty text hides the hint; otherwise, for change only, it shows when the amount exceeds
        // maxAmount: with 5000, "5000" hides it and "5000.01" shows it. For tokens, non-empty text
        // leaves the visibility as it was.
        if (TextUtils.isEmpty(change)) tvMax.setVisibility(View.GONE);
        else {
            double number = Double.valueOf(change);
            if (transferType == TYPE_CHANGE) {
                if (number > maxAmount) {
                    tvMax.setVisibility(View.VISIBLE);
                } else
                    tvMax.setVisibility(View.GONE);
            }
        }
    }
}
