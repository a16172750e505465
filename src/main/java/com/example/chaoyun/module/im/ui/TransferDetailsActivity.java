/*
 * Shows one transfer's details and lets the user confirm receipt or refund it. The type extra
 * chooses between two sets of backend endpoints: 0 selects the small-change ones and any other
 * value the blockchain ones. newIntent packs the extras that initView reads back, and loadData
 * then requests the detail without a loading dialog. Every request goes through the shared
 * presenter, and all responses return to showContentView, which dispatches on the request URL.
 * Detail responses fill the views, confirm and refund responses show a toast and reload the
 * detail, and the wallet response caches the wallet and opens the pass card screen.
 */
package com.example.chaoyun.module.im.ui;

import app.ui.base.widget.holder.BaseViewHolder;
import app.ui.base.fragment.BaseDialog;
import app.ui.base.util.AmountUtils;
import core.app.common.util.WalletRequestParams;
import core.app.common.util.ResponseParser;

import core.wrapper.base.util.CacheDirectory;
import toolkit.core.common.display.util.ThemeHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.vo.TransferDetailVo;
import com.example.chaoyun.module.me.ui.wallet.ChangeDetailsActivity;
import com.example.chaoyun.module.me.ui.wallet.PassCardActivity;
import com.example.chaoyun.module.me.vo.UserWalletVo;

import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.usage.TitleView;

/**
 * 转账详情
 */
public class TransferDetailsActivity extends WrapperStatusActivity<CommonPresenter> {

    @BindView(R.id.iv_td)
    public ImageView ivTd;
    @BindView(R.id.tv_td_title)
    public TextView tvTdTitle;
    @BindView(R.id.iv_td_type)
    public ImageView ivTdType;
    @BindView(R.id.tv_td_pay_money)
    public TextView tvTdPayMoney;
    @BindView(R.id.tv_td_ok)
    public BaseTextView tvTdOk;
    @BindView(R.id.tv_tuihuan_dex)
    public TextView tvTuiHuanDex;
    @BindView(R.id.tv_tuihuan)
    public BaseTextView tvTuihuan;
    @BindView(R.id.ll_tuihuan)
    public LinearLayout llTuihuan;
    @BindView(R.id.tv_transfer_time)
    public TextView tvTransferTime;
    @BindView(R.id.tv_return_time)
    public TextView tvReturnTime;
    @BindView(R.id.tv_view_collection_details)
    public TextView tvViewCollectionDetails;
    @BindView(R.id.ll_collection_details)
    public LinearLayout llCollectionDetails;

    public int type;
    public String tid;
    public boolean isOneself;
    public String chatName;
    /**
     * Extra keys here must match those read in initView; the isOwn argument is stored under
     * "isOneself".
     */
    public static Intent newIntent(Context context, int type, String tid, boolean isOwn, String chatName) {
        Intent intent = new Intent(context, TransferDetailsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("tid", tid);
        intent.putExtra("isOneself", isOwn);
        intent.putExtra("chatName", chatName);
        return intent;
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_transfer_details;
    }


    @Override
    public void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        super.initView(savedInstanceState, mTitleView, intent);
        // A missing type extra defaults to 0, so the activity falls back to the small-change flow.
        type = getIntent().getIntExtra("type", 0);
        tid = getIntent().getStringExtra("tid");
        tvViewCollectionDetails.setText(getString(type == 0 ? R.string.s_direct_transfer : R.string.s_in_the_pass_card));
        // Only type 1 marks the type icon as selected. Any other nonzero type still uses the
        // blockchain endpoints but leaves the icon unselected.
        ivTdType.setSelected(type == 1);
        isOneself = getIntent().getBooleanExtra("isOneself", false);
        chatName = getIntent().getStringExtra("chatName");
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Passes false so the first detail request runs without the presenter's loading dialog.
        loadTransferDetail(false);
    }

    @OnClick({R.id.ll_collection_details, R.id.tv_td_ok, R.id.tv_tuihuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_collection_details:
                // For nonzero types the first tap fetches the wallet, and showContentView opens
                // the pass card screen when the wallet response arrives. Later taps reuse the
                // cached userWallet directly.
                if (type == 0) {//零钱
                    startActivity(ChangeDetailsActivity.getIntent(mActivity));
                } else {
                    if (userWallet == null) {
                        loadUserWallet(true);
                    } else {
                        startActivity(PassCardActivity.getIntent(mActivity, userWallet.wallet_unit));
                    }
                }
                break;
            case R.id.tv_td_ok:
                if (type == 0) {//零钱
                    // setNeedDialog is set right before each postData so the dialog flag applies
                    // to that request. The tid extra is the only body parameter, and the result is
                    // handled in showContentView.
                    presenter.setNeedDialog(true);
                    presenter.postData("api/transfer_accounts/confirm_small_change.html", new WalletRequestParams().build(), new ResponseParser().put("tid", tid).build(), BaseVo.class);
                } else {
                    presenter.setNeedDialog(true);
                    presenter.postData("api/blockchain_transfer_accounts/confirm_transfer_accounts.html", new WalletRequestParams().build(), new ResponseParser().put("tid", tid).build(), BaseVo.class);
                }
                break;
            case R.id.tv_tuihuan:
                showRefundDialog();
                break;
        }
    }

    private void showRefundDialog() {
        new BaseDialog(mActivity) {
            @Override
            public void help(BaseViewHolder holder) {
                // The title inserts the chatName extra into the s_not_returned format string.
                holder.setText(R.id.tv_dialog_title, String.format(TransferDetailsActivity.this.getString(R.string.s_not_returned), chatName));
                holder.setText(R.id.tv_commit, TransferDetailsActivity.this.getString(R.string.s_refund));
                // One listener serves both buttons, whose ids are listed after it as the views to
                // attach to, and it tells them apart by id.
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_clear:
                                dismiss();
                                break;
                            case R.id.tv_commit:
                                if (type == 0) {//零钱
                                    presenter.setNeedDialog(true);
                                    presenter.postData("api/transfer_accounts/return_small_change.html", new WalletRequestParams().build(), new ResponseParser().put("tid", tid).build(), BaseVo.class);
                                } else {
                                    presenter.setNeedDialog(true);
                                    presenter.postData("api/blockchain_transfer_accounts/return_transfer_accounts.html", new WalletRequestParams().build(), new ResponseParser().put("tid", tid).build(), BaseVo.class);
                                }
                                // The dialog closes as soon as the refund request is posted,
                                // without waiting for the result. Success is reported by the toast
                                // in showContentView.
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_clear, R.id.tv_commit);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // Width is 620 scaled through ThemeHelper, height wraps the content, and the
                // dialog is centered.
                setDialogParams(dialog, ThemeHelper.scaleSize(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }
        }.show();
    }

    /**
     * 查询用户钱包
     */
    private void loadUserWallet(boolean showLoading) {
        // The caller decides whether the loading dialog shows. The only caller passes true because
        // the user is waiting for the pass card screen.
        presenter.setNeedDialog(showLoading);
        presenter.postData("api/blockchain/bc_getuser_wallet", new WalletRequestParams().build(), new ResponseParser().build(), UserWalletVo.class);
    }

    /**
     * The wallet from the last wallet response, or null before one arrives; it decides whether a
     * pass-card tap fetches or navigates. Once set it stays set for the activity's life.
     */
    public UserWalletVo userWallet;

    @Override
    public void showContentView(String requestUrl, BaseVo response) {
        super.showContentView(requestUrl, response);
        // Matching uses contains on the request URL, so each branch keys on a path fragment. The
        // blockchain paths have blockchain_ right after api/, so they do not match the
        // small-change checks. The casts rely on the presenter returning the class passed to
        // postData for that URL.
        if (requestUrl.contains("api/transfer_accounts/get_transfer_detail.html")) {//小额转账详情
            bindTransferDetail((TransferDetailVo) response);
        } else if (requestUrl.contains("api/blockchain_transfer_accounts/get_transfer_detail.html")) {//区块链转账详情
            bindTransferDetail((TransferDetailVo) response);
        } else if (requestUrl.contains("api/transfer_accounts/confirm_small_change.html")) {//零钱转账确认支付
            showToast(getString(R.string.s_payment_success));
            // Reloading with true shows the loading dialog while the updated status, buttons and
            // times are fetched after confirmation.
            loadTransferDetail(true);
        } else if (requestUrl.contains("api/blockchain_transfer_accounts/confirm_transfer_accounts.html")) {//区块链转账确认支付
            showToast(getString(R.string.s_payment_success));
            loadTransferDetail(true);
        } else if (requestUrl.contains("api/transfer_accounts/return_small_change.html")) {//零钱转账退款
            showToast(getString(R.string.s_refund_success));
            loadTransferDetail(true);
        } else if (requestUrl.contains("api/blockchain_transfer_accounts/return_transfer_accounts.html")) {//区块链转账退款
            showToast(getString(R.string.s_refund_success));
            loadTransferDetail(true);
        } else if (requestUrl.contains("api/blockchain/bc_getuser_wallet")) {//区块链钱包接口
            // Caching the wallet before navigating lets later taps skip the wallet request.
            userWallet = (UserWalletVo) response;
            startActivity(PassCardActivity.getIntent(mActivity, userWallet.wallet_unit));
        }
    }

    /**
     * 请求转账详情或区块链转账详情
     */
    private void loadTransferDetail(boolean isOwn) {
        // Despite its name, the flag only sets whether the presenter shows a loading dialog: false
        // for the first load, true after a confirm or refund.
        presenter.setNeedDialog(isOwn);
        if (type == 0) {//小额转账
            presenter.postData("api/transfer_accounts/get_transfer_detail.html", new WalletRequestParams().build(), new ResponseParser().put("tid", tid).build(), TransferDetailVo.class);
        } else {//区块链转账详情
            presenter.postData("api/blockchain_transfer_accounts/get_transfer_detail.html", new WalletRequestParams().build(), new ResponseParser().put("tid", tid).build(), TransferDetailVo.class);
        }
    }

    private void bindTransferDetail(TransferDetailVo data) {
        tvTdTitle.setText(data.status);
        tvTdPayMoney.setText(AmountUtils.formatAmount(data.amount));
        // Each flag shows its view only when it equals exactly 1. Any other value, including 0 or
        // an unexpected number, hides it.
        llCollectionDetails.setVisibility(data.show_qianbao_link == 1 ? View.VISIBLE : View.GONE);
        tvTdOk.setVisibility(data.show_confirm_btn == 1 ? View.VISIBLE : View.GONE);
        llTuihuan.setVisibility(data.show_return_tip == 1 ? View.VISIBLE : View.GONE);
        // The note text is chosen by the same show_return_tip flag as the refund row, even though
        // the row itself is hidden when the flag is not 1.
        tvTuiHuanDex.setText(data.show_return_tip == 1 ? getString(R.string.s_friend_not_confirmed) : getString(R.string.s_friend_not_confirmed_));
        // Hides the refund button when the detail's user_id equals the cached current user id.
        // user_id must be non-null because equals is called on it.
        tvTuihuan.setVisibility(data.user_id.equals(CacheDirectory.getUserId()) ? View.GONE : View.VISIBLE);
        tvTransferTime.setText(String.format(getString(R.string.s_transfer_time), data.create_time));
        // There is no else branch, so a reload with an empty update_time leaves the return time
        // with whatever visibility and text it already had. On the first load the layout's initial
        // state applies.
        if (!TextUtils.isEmpty(data.update_time)) {
            tvReturnTime.setVisibility(View.VISIBLE);
            // Joins the label and the time with a full-width colon, e.g. label L and time T become
            // "L：T".
            tvReturnTime.setText(String.format("%1$s：%2$s", data.update_time_label, data.update_time));
        }
        int icon = getStatusIcon(data.icon);
        ivTd.setImageResource(icon);

    }

    /**
     * 获取转账状态icon
     * 0是等待确认 1是已确认 2是退款
     * icon 0等待确认 1已转账 2已退款
     */
    private int getStatusIcon(int status) {
        // Unknown values fall back to the success icon, e.g. icon 5 returns icon_success_msg just
        // as 1 does.
        int icon = R.mipmap.icon_success_msg;
        switch (status) {
            case 0:
                icon = R.mipmap.icon_waiting_msg;
                break;
            case 1:
                icon = R.mipmap.icon_success_msg;
                break;
            case 2:
                icon = R.mipmap.icon_refund;
                break;
        }
        return icon;
    }
}
