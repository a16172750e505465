/*
 * Lets the user send one red envelope to a single chat target, paid from one of three account
 * types chosen by the type extra. initView reads the chat and type from the intent, sets the
 * per-type limit, unit labels and decimal precision, and filters the amount field as it is typed;
 * loadData then fetches the balance. Tapping the send view checks the amount against the limit and
 * balance, checks that a payment password exists, and opens a six-digit password dialog whose
 * completion posts to that type's create endpoint. Responses and errors come back through
 * showContentView and onError, which route by URL substring and share the type, amount, balance
 * and maxAmount fields with the rest of the class.
 */
package com.example.chaoyun.module.im.ui;

import lib.core.base.util.AmountFormatter;
import app.ui.base.widget.holder.BaseViewHolder;
import app.ui.base.fragment.BaseDialog;
import app.net.error.ApiError;
import app.ui.base.util.ResourceUtils;
import app.base.core.util.AmountFormatUtils;
import core.app.common.util.WalletRequestParams;
import core.app.common.util.ResponseParser;

import skin.lib.core.theme.ThemeColorHelper;
import toolkit.core.common.display.util.ThemeHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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

import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.usage.TitleView;

/**
 * The handlers below tell responses apart only by request URL, so each endpoint string must match
 * exactly between the request and its handler.
 */
public class SingleChatRedEnvelopeActivity extends WrapperStatusActivity<CommonPresenter> {


    @BindView(R.id.et_input_amount)
    public EditText etInputAmount;//输入的金额
    @BindView(R.id.tv_input_red_baoc)
    public BaseTextView tvInputRedBaoc;//塞红包
    @BindView(R.id.et_input_des)
    public EditText etInputDes;
    @BindView(R.id.tv_unit)
    public TextView tvUnit;//单位

    @BindView(R.id.tv_max_max)
    public TextView tvMax;//超出额度提示
    @BindView(R.id.tv_yuan)
    public TextView tvYuan;//单位
    @BindView(R.id.tv_amount_de)
    public TextView tvAmountDe;//输入了多少红包
    @BindView(R.id.tv_all_amount)
    public TextView tvAllAmount;//当前金额的总金额

    /**
     * Reassigned each time the password dialog is built, pointing at that dialog's password field.
     */
    public EditText passwordEditText;
    /**
     * Read from the "mChatInfo" extra in initView; its id becomes target_id of the create request.
     */
    public ChatInfo chatInfo;
    /**
     * Parsed from the amount field only when the send view is tapped; the password dialog and
     * submitRedEnvelope both use this value, not inputAmount.
     */
    public double amount;//红包塞入红包金额
    /**
     * Stays 0 until the balance request answers, so for TYPE_LQ and TYPE_BLOCKCHAIN any send of at
     * least 0.01 made before then stops at the lack-balance dialog.
     */
    public double balance;//余额
    /**
     * Live value of the amount field, rewritten by updateAmountDisplay on accepted edits and used
     * only for the total label.
     */
    public double inputAmount;//输入的金额

    /**
     * Taken from WrapperApplication in initView and may be null; the password dialog reads the
     * service charge flag and rate from it for TYPE_BLOCKCHAIN.
     */
    public RedEnvelopeVo redEnvelopeVo;
    /**
     * Stays TYPE_LQ when the intent carries no type extra.
     */
    public int type = 0;
    /**
     * Fallback limit kept when no red-envelope config is loaded; initView overwrites it per type.
     * For TYPE_GWB a value of 0 turns the limit check off, while TYPE_BLOCKCHAIN never checks it.
     */
    public double maxAmount = 200;
    public static final int TYPE_LQ = 0;//零钱
    public static final int TYPE_BLOCKCHAIN = 1;//区块链
    public static final int TYPE_GWB = 2;//购物币


    /**
     * Recomputes inputAmount from the field text and refreshes the limit warning and the total
     * label; an empty string gives 0. For TYPE_LQ an amount above maxAmount shows tvMax and paints
     * the amount views in the theme color, otherwise it hides tvMax and restores the normal
     * colors. TYPE_GWB does the same only when maxAmount is not 0, and TYPE_BLOCKCHAIN skips the
     * check. For example, with maxAmount 200, typing 250 under TYPE_LQ shows the warning and
     * typing 150 clears it.
     */
    private void updateAmountDisplay(String input) {
        // Reset first so that a cleared field shows a total of 0 instead of the previous value.
        inputAmount = 0;
        if (!TextUtils.isEmpty(input)) {
            inputAmount = Double.valueOf(input);
            if(type==TYPE_LQ){
                if(inputAmount>maxAmount){
                    tvMax.setVisibility(View.VISIBLE);
                    tvAmountDe.setTextColor(Color.parseColor(ThemeColorHelper.getThemeColor()));
                    etInputAmount.setTextColor(Color.parseColor(ThemeColorHelper.getThemeColor()));
                    tvYuan.setTextColor(Color.parseColor(ThemeColorHelper.getThemeColor()));
                }else {
                    tvMax.setVisibility(View.GONE);
                    tvAmountDe.setTextColor(ResourceUtils.getColor(R.color.textMain));
                    etInputAmount.setTextColor(ResourceUtils.getColor(R.color.textSuper));
                    tvYuan.setTextColor(ResourceUtils.getColor(R.color.textMain));

                }
            }else if(type==TYPE_GWB){
                // A limit of 0 means no limit for TYPE_GWB, so the warning state is left as it
                // was.
                if(maxAmount!=0){
                    if(inputAmount>maxAmount){
                        tvMax.setVisibility(View.VISIBLE);
                        tvAmountDe.setTextColor(Color.parseColor(ThemeColorHelper.getThemeColor()));
                        etInputAmount.setTextColor(Color.parseColor(ThemeColorHelper.getThemeColor()));
                        tvYuan.setTextColor(Color.parseColor(ThemeColorHelper.getThemeColor()));
                    }else {
                        tvMax.setVisibility(View.GONE);
                        tvAmountDe.setTextColor(ResourceUtils.getColor(R.color.textMain));
                        etInputAmount.setTextColor(ResourceUtils.getColor(R.color.textSuper));
                        tvYuan.setTextColor(ResourceUtils.getColor(R.color.textMain));
                    }
                }

            }

        }


        // TYPE_LQ and TYPE_GWB totals use the two-decimal formatter and TYPE_BLOCKCHAIN the
        // four-decimal one, matching the precision the amount field allows.
        tvAllAmount.setText(type == TYPE_LQ||type==TYPE_GWB ? AmountFormatUtils.formatTwoDecimals(inputAmount) : AmountFormatUtils.formatFourDecimals(inputAmount));

    }


    // 小数点起允许保留的最大长度（含小数点）
    public int decimalPlaces;

    /**
     * Balance request for TYPE_LQ, sent without a loading dialog; showContentView copies the
     * reply's balance into the balance field.
     */
    private void requestWalletSetting() {
        presenter.setNeedDialog(false);
        presenter.postData("api/user_money/get_user_money_wallet_setting.html", new WalletRequestParams().build(), new ResponseParser().build(), ChangeMoneyVo.class);
    }

    /**
     * Balance request for TYPE_BLOCKCHAIN and TYPE_GWB, also without a loading dialog;
     * showContentView reads sys_wallet from the reply into balance.
     */
    private void requestUserWallet() {
        presenter.setNeedDialog(false);
        presenter.postData("api/blockchain/bc_getuser_wallet", new WalletRequestParams().build(), new ResponseParser().build(), UserWalletVo.class);

    }

    /**
     * Shown when the user has no payment password yet. It reuses the password-error layout with
     * its texts replaced: the left button only closes, and the right one opens
     * InputVerificationCodeActivity in MODE_SET.
     */
    private void showSetPasswordDialog() {
        new BaseDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pwd_error;
            }

            @Override
            public void help(BaseViewHolder holder) {
                holder.setText(R.id.tv_payment_password_error, SingleChatRedEnvelopeActivity.this.getString(R.string.s_setting_payment_passwords));
                holder.setText(R.id.tv_forget_passwords, SingleChatRedEnvelopeActivity.this.getString(R.string.cancel));
                holder.setText(R.id.tv_retry, SingleChatRedEnvelopeActivity.this.getString(R.string.s_to_set_up));
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_forget_passwords:
                                dismiss();
                                break;
                            case R.id.tv_retry:
                                SingleChatRedEnvelopeActivity.this.startActivity(InputVerificationCodeActivity.newIntent(SingleChatRedEnvelopeActivity.this.mActivity, InputVerificationCodeActivity.MODE_SET));
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_forget_passwords, R.id.tv_retry);
            }

            @Override
            public void setDialogParams(Dialog managedDialog) {
                // Tapping outside closes it; the size is 620 by 320 scaled units, centered.
                managedDialog.setCanceledOnTouchOutside(true);
                setDialogParams(
                        managedDialog,
                        ThemeHelper.scaleWidth(620),
                        ThemeHelper.scaleHeight(320), Gravity.CENTER);
            }
        }.show();
    }

    /**
     * Shown after a create request fails with code 30004. The forget button opens
     * InputVerificationCodeActivity in MODE_RESET; retry reopens the password dialog.
     */
    private void showPasswordErrorDialog() {
        new BaseDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pwd_error;
            }

            @Override
            public void help(BaseViewHolder holder) {
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_forget_passwords:
                                SingleChatRedEnvelopeActivity.this.startActivity(InputVerificationCodeActivity.newIntent(SingleChatRedEnvelopeActivity.this.mActivity, InputVerificationCodeActivity.MODE_RESET));
                                dismiss();
                                break;
                            case R.id.tv_retry:
                                // The password dialog is reopened 200 ms after this dialog is
                                // dismissed, not within the same click.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showPasswordInputDialog();
                                    }
                                }, 200);
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_forget_passwords, R.id.tv_retry);
            }

            @Override
            public void setDialogParams(Dialog managedDialog) {
                managedDialog.setCanceledOnTouchOutside(true);
                setDialogParams(
                        managedDialog,
                        ThemeHelper.scaleWidth(620),
                        ThemeHelper.scaleHeight(320), Gravity.CENTER);
            }
        }.show();
    }

    /**
     * Shown when the amount exceeds balance for TYPE_LQ or TYPE_BLOCKCHAIN; TYPE_BLOCKCHAIN swaps
     * in its own title, the other types keep the layout's text.
     */
    private void showLackBalanceDialog() {
        new BaseDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.lack_balance_dialog;
            }

            @Override
            public void help(BaseViewHolder holder) {
                if(type==TYPE_BLOCKCHAIN){
                    holder.setText(R.id.tv_lb_title, SingleChatRedEnvelopeActivity.this.getString(R.string.s_tz_lack_balance));
                }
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
            public void setDialogParams(Dialog managedDialog) {
                managedDialog.setCanceledOnTouchOutside(true);
                // Height wraps its content here, unlike the fixed 320 of the other dialogs.
                setDialogParams(
                        managedDialog,
                        ThemeHelper.scaleWidth(620),
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }
        }.show();
    }

    /**
     * Displays a server message with a single confirm button; onError uses it for failed TYPE_GWB
     * create requests whose code is not 30004.
     */
    private void showPromptDialog(String content) {
        new BaseDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v2;
            }

            @Override
            public void help(BaseViewHolder holder) {
                holder.setText(R.id.dialog_prompt, content);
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
            public void setDialogParams(Dialog managedDialog) {
                managedDialog.setCanceledOnTouchOutside(true);
                setDialogParams(
                        managedDialog,
                        ThemeHelper.scaleWidth(620),
                        ThemeHelper.scaleHeight(320), Gravity.CENTER);
            }
        }.show();
    }

    /**
     * Holds the digits typed in the password dialog; afterTextChanged updates it on each keystroke
     * and passes it on once six digits are entered.
     */
    public String password;

    /**
     * Posts the envelope to the endpoint for the current type: TYPE_LQ and TYPE_BLOCKCHAIN have
     * their own, and every other value falls through to the TYPE_GWB endpoint. All three bodies
     * are the same: target_type 1, envelope_qty 1 and amount_rule 1, the chat id as target_id,
     * amount, the payment password, and the description text or the default s_prosperous string
     * when the field is empty. Success and failure arrive at showContentView and onError.
     */
    private void submitRedEnvelope(String password) {
        if (type == TYPE_LQ) {
            presenter.postData("api/red_envelope/create_small_change_red_envelop.html", new WalletRequestParams().build(), new ResponseParser()
                    .put("target_type", 1)
                    .put("target_id", chatInfo.getId())
                    .put("title", !TextUtils.isEmpty(etInputDes.getText().toString()) ? etInputDes.getText().toString() : getString(R.string.s_prosperous))
                    .put("amount", amount)
                    .put("envelope_qty", 1)
                    .put("amount_rule", 1)
                    .put("payment_pwd", password)
                    .build(), BaseVo.class);
        } else if (type == TYPE_BLOCKCHAIN) {
            presenter.postData("api/blockchain_red_envelope/create_block_chain_red_envelop.html", new WalletRequestParams().build(), new ResponseParser()
                    .put("target_type", 1)
                    .put("target_id", chatInfo.getId())
                    .put("title", !TextUtils.isEmpty(etInputDes.getText().toString()) ? etInputDes.getText().toString() : getString(R.string.s_prosperous))
                    .put("amount", amount)
                    .put("envelope_qty", 1)
                    .put("amount_rule", 1)
                    .put("payment_pwd", password)
                    .build(), BaseVo.class);
        } else {
            presenter.postData("api/gouwubi_red_envelope/create_gouwubi_red_envelop.html", new WalletRequestParams().build(), new ResponseParser()
                    .put("target_type", 1)
                    .put("target_id", chatInfo.getId())
                    .put("title", !TextUtils.isEmpty(etInputDes.getText().toString()) ? etInputDes.getText().toString() : getString(R.string.s_prosperous))
                    .put("amount", amount)
                    .put("envelope_qty", 1)
                    .put("amount_rule", 1)
                    .put("payment_pwd", password)
                    .build(), BaseVo.class);
        }

    }

    /**
     * Builds the six-digit password dialog for the amount already checked in onViewClicked. Its
     * title, payment-method label and amount precision follow type, and for TYPE_BLOCKCHAIN it can
     * show a service charge. Typing the sixth digit dismisses the dialog and submits after 200 ms.
     */
    private void showPasswordInputDialog() {
        new BaseDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_input_pwd_v4;
            }

            @Override
            public void help(BaseViewHolder holder) {
                holder.setText(R.id.tv_title,type == TYPE_LQ ? SingleChatRedEnvelopeActivity.this.getString(R.string.s_lq_red_bao) : type==TYPE_BLOCKCHAIN?SingleChatRedEnvelopeActivity.this.getString(R.string.s_through_red_envelopes):SingleChatRedEnvelopeActivity.this.getString(R.string.s_gwb_hb));
                holder.setText(R.id.tv_pay_money, type == TYPE_LQ||type==TYPE_GWB ? AmountFormatUtils.formatTwoDecimals(amount) : AmountFormatUtils.formatFourDecimals(amount));
                final ImageView  iv_type=(ImageView) holder.getView(R.id.iv_type);
                final ImageView iv_type_v2=(ImageView) holder.getView(R.id.iv_type_v2);
                // TYPE_GWB hides the first type icon; for the other types it is marked selected
                // only under TYPE_BLOCKCHAIN.
                if (type == TYPE_GWB) {
                    iv_type.setVisibility(View.GONE);
                } else {
                    iv_type.setSelected(type == TYPE_BLOCKCHAIN);
                }
                iv_type_v2.setSelected(type == TYPE_BLOCKCHAIN);


                // The charge row appears only for TYPE_BLOCKCHAIN when the loaded config has
                // tz_open_service_charge equal to 1; without a config it stays hidden.
                if (type == TYPE_BLOCKCHAIN && redEnvelopeVo != null && redEnvelopeVo.tz_open_service_charge.value == 1) {
                    holder.setVisible(R.id.ll_poundage_and_rate, true);
                    // The charge is amount times rate with a floor of 0.0001. For example, amount
                    // 0.005 at rate 0.01 gives 0.00005, which is raised to 0.0001, while amount 10
                    // at rate 0.01 gives 0.1.
                    double poundage = amount * (redEnvelopeVo.tz_service_charge_rate.value);
                    if(poundage<0.0001){
                        poundage=0.0001;
                    }
                    holder.setText(R.id.tv_poundage_money, AmountFormatUtils.formatFourDecimals(poundage));
                    // The rate is shown as a percentage, so a rate of 0.01 is formatted from 1 and
                    // suffixed with "%".
                    holder.setText(R.id.tv_rate_money, AmountFormatter.format(redEnvelopeVo.tz_service_charge_rate.value * 100) + "%");
                } else {
                    holder.setVisible(R.id.ll_poundage_and_rate, false);
                }
                // Six dots, one per password digit, driven by the text watcher below.
                final ImageView[] imageViews = new ImageView[]{
                        (ImageView) holder.getView(R.id.img01),
                        (ImageView) holder.getView(R.id.img02),
                        (ImageView) holder.getView(R.id.img03),
                        (ImageView) holder.getView(R.id.img04),
                        (ImageView) holder.getView(R.id.img05),
                        (ImageView) holder.getView(R.id.img06)
                };
                passwordEditText = (EditText) holder.getView(R.id.etPassword);
                passwordEditText.setFocusable(true);
                passwordEditText.setFocusableInTouchMode(true);
                passwordEditText.requestFocus();
                passwordEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The field is kept current before the length check so the delayed submit
                        // reads the full six-digit value.
                        password = s.toString();
                        // Only a length of exactly six triggers the submit; the delayed runnable
                        // dismisses the dialog and sends the current password.
                        if (s.length() == 6) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismiss();
                                    submitRedEnvelope(password);
                                }
                            }, 200);
                        }
                        // Dot i is visible when at least i+1 characters are typed; for example
                        // three digits show dots 0 to 2 and hide dots 3 to 5.
                        for (int i = 0; i < imageViews.length; i++) {
                            if (i < s.length()) {
                                imageViews[i].setVisibility(View.VISIBLE);
                            } else {
                                imageViews[i].setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
                // Focus is requested again after the listener is attached, then the soft keyboard
                // is asked for on the password field.
                passwordEditText.setFocusable(true);
                passwordEditText.setFocusableInTouchMode(true);
                passwordEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) SingleChatRedEnvelopeActivity.this.mActivity.getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(passwordEditText, 0);

                // The payment-method label follows type the same way as the title: TYPE_LQ,
                // TYPE_BLOCKCHAIN, otherwise the TYPE_GWB text.
                holder.setText(R.id.iv_terms_payment, type == TYPE_LQ ? SingleChatRedEnvelopeActivity.this.getString(R.string.s_change) :type==TYPE_BLOCKCHAIN?SingleChatRedEnvelopeActivity.this.getString(R.string.s_through_account):SingleChatRedEnvelopeActivity.this.getString(R.string.s_gwb));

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

            @Override
            public void setDialogParams(Dialog managedDialog) {
                // Outside taps do not close this dialog, so it ends only through the close icon or
                // a completed password.
                managedDialog.setCanceledOnTouchOutside(false);
                Window window = managedDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setLayout(ThemeHelper.scaleWidth(620), ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // When shown, the soft keyboard is toggled; when dismissed by any route it is
                // hidden using the activity's decor view token.
                managedDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    public void onShow(final DialogInterface dialog) {
                        InputMethodManager imm = (InputMethodManager) SingleChatRedEnvelopeActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });
                managedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        InputMethodManager imm = (InputMethodManager) SingleChatRedEnvelopeActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(SingleChatRedEnvelopeActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    }
                });
            }
        }.show();
    }

    /**
     * Builds the launch intent; the extra keys "mChatInfo" and "type" must match the ones initView
     * reads.
     */
    public static Intent newIntent(Context mContext, ChatInfo chatInfo, int type) {
        return new Intent(mContext, SingleChatRedEnvelopeActivity.class)
                .putExtra("mChatInfo", chatInfo)
                .putExtra("type", type);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_red_envelope;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.s_send_red_bao));
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("mChatInfo");
        // Keeps the current value, TYPE_LQ, when the extra is missing.
        type = getIntent().getIntExtra("type", type);
        if(type==TYPE_LQ){
            // TYPE_LQ takes lq_hongbao_one_max from the app config and otherwise keeps 200; the
            // limit text shows it cast to int, so 199.5 displays as 199.
            maxAmount=WrapperApplication.getRedEnvelopeVo()!=null?WrapperApplication.getRedEnvelopeVo().lq_hongbao_one_max.value:maxAmount;
            tvMax.setText(String.format(getString(R.string.s_max_amount),(String.valueOf((int)maxAmount))));
        }else {
            // Every type other than TYPE_LQ takes gwb_hongbao_one_max, including TYPE_BLOCKCHAIN,
            // which never compares against it.
            maxAmount=WrapperApplication.getRedEnvelopeVo()!=null?WrapperApplication.getRedEnvelopeVo().gwb_hongbao_one_max:maxAmount;
            tvMax.setText(String.format(getString(R.string.s_max_amount_gwb),String.valueOf((int)maxAmount)));
        }
        redEnvelopeVo = WrapperApplication.getRedEnvelopeVo();
        // TYPE_BLOCKCHAIN shows the configured symbol as its unit and hides the yuan label;
        // TYPE_GWB hides the unit and puts its own name in the yuan label.
        if (type == TYPE_BLOCKCHAIN) {
            if (redEnvelopeVo != null) {
                tvUnit.setText(redEnvelopeVo.tz_symbol);
            }
            tvYuan.setVisibility(View.GONE);
        }else if(type == TYPE_GWB){
            tvUnit.setVisibility(View.GONE);
            tvYuan.setText(getString(R.string.s_gwb));
        }
        // With the point counted, 3 leaves room for two decimals under TYPE_LQ and TYPE_GWB, and 5
        // for four decimals under TYPE_BLOCKCHAIN.
        decimalPlaces=type == TYPE_LQ||type==TYPE_GWB ? 3 : 5;
        // Shows the starting total of 0 before any edit.
        tvAllAmount.setText(type == TYPE_LQ||type==TYPE_GWB ? AmountFormatUtils.formatTwoDecimals(inputAmount) : AmountFormatUtils.formatFourDecimals(inputAmount));
        etInputAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims extra decimals. With decimalPlaces 3, "12.345" has the point at index 2
                // and length 6, and 6 - 2 = 4 exceeds 3, so characters from index 5 on are
                // deleted, leaving "12.34". Editing s inside afterTextChanged calls this listener
                // again with the trimmed text, which then reaches updateAmountDisplay, so
                // returning here avoids a second update.
                if (s.toString().indexOf(".") != -1 && s.toString().length() - s.toString().indexOf(".") > decimalPlaces) {
                    s.delete(s.toString().indexOf(".") + decimalPlaces, s.toString().length());
                    return;
                } else if (s.toString().equals("00")) {
                    s.delete(0, 1);
                    return;
                } else if (s.toString().equals("00.")) {
                    s.delete(0, 1);
                    return;
                } else if (s.toString().equals(".")) {
                    s.insert(0, "0");
                } else if (s.toString().equals("0")) {
                } else {
                    updateAmountDisplay(s.toString());
                }
            }
        });
    }

    /**
     * TYPE_LQ reads its balance from the wallet-setting request and every other type from the
     * user-wallet request.
     */
    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

        if (type == TYPE_LQ) {
            requestWalletSetting();
        } else {
            requestUserWallet();
        }
    }

    /**
     * Tapping the amount field moves the cursor to the end of its text; tapping the send view runs
     * the checks in order and stops at the first that fails.
     */
    @OnClick({R.id.et_input_amount, R.id.et_input_des, R.id.tv_input_red_baoc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_input_amount:
                String price = etInputAmount.getText().toString();
                int selectionEnd = !TextUtils.isEmpty(price) ? price.length() : 0;
                etInputAmount.setSelection(selectionEnd);
                etInputAmount.setFocusable(true);
                etInputAmount.setFocusableInTouchMode(true);
                etInputAmount.requestFocus();
                break;
            case R.id.et_input_des:
                etInputDes.setFocusable(true);
                etInputDes.setFocusableInTouchMode(true);
                etInputDes.requestFocus();
                break;
            case R.id.tv_input_red_baoc:
                etInputAmount.clearFocus();
                etInputDes.clearFocus();
                String amountText = etInputAmount.getText().toString();
                if (TextUtils.isEmpty(amountText)) {
                    showToast(getString(R.string.s_input_red_envelope));
                    return;
                }

                // Only the amount field's text at tap time is used here; inputAmount from the
                // watcher is not consulted.
                amount = Double.valueOf(amountText);
                // Amounts below 0.01 are refused for every type, including TYPE_BLOCKCHAIN, which
                // accepts four decimals, so 0.005 is rejected.
                if (amount < 0.01) {
                    showToast(getString(R.string.s_less_than));
                    return;
                }

                // TYPE_LQ always enforces maxAmount and TYPE_GWB only when it is not 0. With a
                // limit of 200, 200 passes and 200.01 shows the limit text as a toast.
                if (type == TYPE_LQ) {
                    if (amount>maxAmount) {
                        showToast(tvMax.getText().toString());
                        return;
                    }
                }else if(type==TYPE_GWB){
                   if(maxAmount!=0){
                             if(amount>maxAmount){
                                 showToast(tvMax.getText().toString());
                                 return;
                             }
                           }
                       }



                // TYPE_GWB skips the balance check. TYPE_LQ and TYPE_BLOCKCHAIN stop at the
                // lack-balance dialog only when amount exceeds balance, so an amount equal to the
                // balance passes.
                if(type!=TYPE_GWB){
                    if (amount>balance ) {
                        showLackBalanceDialog();
                        return;
                    }
                }

                // A user whose was_set_payment_pwd is 0 is sent to set one first; with no cached
                // user info the check is skipped and the password dialog opens.
                UserInfoVo userInfoVo = WrapperApplication.getUserInfoVo();
                if (userInfoVo != null) {
                    if (userInfoVo.was_set_payment_pwd == 0) {
                        showSetPasswordDialog();
                        return;
                    }
                }

                showPasswordInputDialog();
                break;
        }
    }

    /**
     * Routes by URL substring: the two balance requests update balance, and any of the three
     * create requests shows the success toast and closes the screen.
     */
    @Override
    public void showContentView(String url, BaseVo baseVo) {
        super.showContentView(url, baseVo);
        if (url.contains("api/user_money/get_user_money_wallet_setting.html")) {
            ChangeMoneyVo changeMoneyVo = (ChangeMoneyVo) baseVo;
            balance = changeMoneyVo.balance;
        }else if(url.contains("api/blockchain/bc_getuser_wallet")){
            UserWalletVo balanceVo = (UserWalletVo) baseVo;
            balance = balanceVo.sys_wallet;
        } else if (url.contains("api/red_envelope/create_small_change_red_envelop.html")) {
            showToast(getString(R.string.s_send_success_red));
            finish();
        } else if (url.contains("api/blockchain_red_envelope/create_block_chain_red_envelop.html")) {
            showToast(getString(R.string.s_send_success_red));
            finish();
        } else if(url.contains("api/gouwubi_red_envelope/create_gouwubi_red_envelop.html")){
            showToast(getString(R.string.s_send_success_red));
            finish();
        }
    }

    /**
     * After the base handling, only failures of the three create requests are handled here. Code
     * 30004 opens the password-error dialog for any type; other codes show the server message in a
     * prompt only for the TYPE_GWB endpoint, and TYPE_LQ and TYPE_BLOCKCHAIN failures get no extra
     * dialog.
     */
    @Override
    public void onError(ApiError apiError) {
        super.onError(apiError);
        if (apiError != null) {
            if (!TextUtils.isEmpty(apiError.getUrl()) && (apiError.getUrl().contains("api/red_envelope/create_small_change_red_envelop.html") || apiError.getUrl().contains("api/blockchain_red_envelope/create_block_chain_red_envelop.html")||apiError.getUrl().contains("api/gouwubi_red_envelope/create_gouwubi_red_envelop.html"))) {
                if (apiError.getCode() == 30004) {
                    showPasswordErrorDialog();
                } else if(apiError.getUrl().contains("api/gouwubi_red_envelope/create_gouwubi_red_envelop.html")){
                    String msg=apiError.getMessage();
                    showPromptDialog(msg);
                }
            }
        }
    }
}
