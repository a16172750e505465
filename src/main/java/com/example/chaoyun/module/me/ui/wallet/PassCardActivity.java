/*
 * Shows a pass-card wallet screen for one wallet unit. The unit comes from the launching intent
 * and labels the balance, issue and destruction headings. Three wallet endpoints are then posted
 * through the shared presenter. Each reply comes back to showContentView, which picks a handler by
 * matching the endpoint path, so replies may arrive in any order. The issue reply fills the totals
 * and the payout list, the setting reply sets which sections are visible, and the wallet reply
 * fills the balance. Tapping the copy icon opens the issue info's white_book link once that reply
 * has arrived.
 */
package com.example.chaoyun.module.me.ui.wallet;

import lib.core.base.util.AmountFormatter;
import core.app.common.util.ResponseParser;
import core.app.common.util.WalletRequestParams;
import skin.lib.core.theme.ThemeColorHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.adapter.PassCardAdapter;
import com.example.chaoyun.module.me.vo.BlockChainV2Vo;
import com.example.chaoyun.module.me.vo.BlockChainVo;
import com.example.chaoyun.module.me.vo.UserWalletVo;

import me.winds.widget.usage.TitleView;

public class PassCardActivity extends WrapperStatusActivity<CommonPresenter> {

    @BindView(R.id.tv_account_balance_str)
    public TextView tvAccountBalanceStr;
    @BindView(R.id.tv_account_balance)
    public TextView tvAccountBalance;
    @BindView(R.id.tv_data_update)
    public TextView tvDataUpdate;
    @BindView(R.id.tv_yun_coin)
    public TextView tvYunCoin;
    @BindView(R.id.tv_destruction_amount)
    public TextView tvDestructionAmount;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.iv_bg_yuan)
    public ImageView ivBgYuan;
    @BindView(R.id.tv_yun_coin_text)
    public TextView tvYunCoinText;
    @BindView(R.id.tv_destruction_amount_title)
    public TextView tvDestructionAmountTitle;
    @BindView(R.id.ll_baipi)
    public RelativeLayout BaiPi;
    @BindView(R.id.ll_shuju)
    public LinearLayout llShuju;

    /**
     * Attached empty in initView and filled from each issue-info reply's distri_payout list.
     */
    public PassCardAdapter passCardAdapter;
    /**
     * Read from the "wallet_unit" extra in initView. If the extra is missing it is null, and the
     * headings format it as the text "null".
     */
    public String walletUnit;
    /**
     * Null until the bc_issueinfo reply arrives; the copy-icon click checks for that before using
     * it.
     */
    public BlockChainVo issueInfo;
    /**
     * Null until the bc_get_blockchain_setting reply arrives, and read only in updateSettingViews
     * right after it is set.
     */
    public BlockChainV2Vo blockChainSetting;

    /**
     * Uses the same "wallet_unit" key that initView reads back, so the two strings must stay in
     * step.
     */
    public static Intent getIntent(Context context,String wallet_unit) {
        return new Intent(context, PassCardActivity.class).putExtra("wallet_unit",wallet_unit);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_pass_card;
    }

    @Override
    public void initView(Bundle savedInstanceState,TitleView titleView, Intent intent) {
        super.initView(savedInstanceState,titleView, intent);
        titleView.setTitle(getString(R.string.s_pass_wallet));

        walletUnit = getIntent().getStringExtra("wallet_unit");
        // Color.parseColor throws IllegalArgumentException if the theme colour string cannot be
        // parsed, so the helper must return a form such as "#RRGGBB".
        ivBgYuan.setColorFilter(Color.parseColor(ThemeColorHelper.getThemeColor()));
        passCardAdapter = new PassCardAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(passCardAdapter);

        tvAccountBalanceStr.setText(String.format(getString(R.string.s_account_balance_), walletUnit));
        tvYunCoinText.setText(String.format(getString(R.string.s_yun_coin), walletUnit));

        tvDestructionAmountTitle.setText(String.format(getString(R.string.s_destruction_amount), walletUnit));
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // The three posts are independent. Their replies are routed by path in showContentView,
        // not by the order they are sent here.
        requestIssueInfo();
        requestUserWallet();
        requestBlockChainSetting();
    }

    @OnClick({R.id.tv_yun_coin, R.id.iv_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_copy:
                // Before the issue reply arrives, or when white_book is empty, the tap does
                // nothing. Otherwise the link is handed to whatever app handles ACTION_VIEW for
                // it.
                if (issueInfo != null && !TextUtils.isEmpty(issueInfo.white_book)) {
                    Uri uri = Uri.parse(issueInfo.white_book);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                break;
        }
    }


    private void requestUserWallet() {
        // The dialog flag lives on the presenter that all three requests share, so each request
        // sets it right before posting. It is true here, while the issue-info request sets false.
        presenter.setNeedDialog(true);
        presenter.postData("api/blockchain/bc_getuser_wallet", new WalletRequestParams().build(), new ResponseParser().parse(),
                UserWalletVo.class);
    }

    private void requestIssueInfo() {
        presenter.setNeedDialog(false);
        presenter.postData("api/blockchain/bc_issueinfo", new WalletRequestParams().build(), new ResponseParser().parse(),
                BlockChainVo.class);
    }

    private void requestBlockChainSetting() {
        presenter.setNeedDialog(true);
        presenter.postData("api/blockchain/bc_get_blockchain_setting", new WalletRequestParams().build(), new ResponseParser().parse(),
                BlockChainV2Vo.class);
    }

    /**
     * Each branch matches its own endpoint with contains on the method path. Replies for any other
     * path are handled only by the super call.
     */
    @Override
    public void showContentView(String method, BaseVo response) {
        super.showContentView(method, response);
        if (method.contains("api/blockchain/bc_issueinfo")) {
            issueInfo = (BlockChainVo) response;
            updateIssueViews();
        } else if (method.contains("api/blockchain/bc_get_blockchain_setting")) {
            blockChainSetting = (BlockChainV2Vo) response;
            updateSettingViews();
        }else if (method.contains("api/blockchain/bc_getuser_wallet")) {
            UserWalletVo userWalletVo = (UserWalletVo) response;
            // Shows sys_wallet and origin_wallet combined with + and formatted by AmountFormatter.
            tvAccountBalance.setText(AmountFormatter.format(userWalletVo.sys_wallet + userWalletVo.origin_wallet));
        }
    }

    private void updateSettingViews() {
        // Only a flag value of exactly 1 shows a section; 0 or any other value hides it with GONE,
        // so it takes no space. For example, issue_data_fun 0 with whitepaper_fun 1 hides the data
        // block but shows the white-paper row and the update-time text.
        llShuju.setVisibility(blockChainSetting.issue_data_fun == 1 ? View.VISIBLE : View.GONE);
        BaiPi.setVisibility(blockChainSetting.whitepaper_fun == 1 ? View.VISIBLE : View.GONE);
        // The update-time text follows whitepaper_fun, not issue_data_fun.
        tvDataUpdate.setVisibility(blockChainSetting.whitepaper_fun == 1 ? View.VISIBLE : View.GONE);
    }

    private void updateIssueViews() {
        tvDataUpdate.setText(String.format(getString(R.string.s_data_update_and), issueInfo.update_time));
        tvYunCoin.setText(AmountFormatter.format(issueInfo.issue_total_value));
        tvDestructionAmount.setText(AmountFormatter.format(issueInfo.settle_value));
        // Hands the reply's payout list to the adapter through setNewInstance, in place of what it
        // showed before.
        passCardAdapter.setNewInstance(issueInfo.distri_payout);
    }
}
