/*
 * Shows who sent a group red envelope, how much the current user received, and the list of
 * openings, for one of three envelope kinds. The kind and the envelope id arrive as intent extras.
 * initView styles the header for the kind, and loadData posts to the endpoint that matches it.
 * showContentView matches the response url back to the same endpoint string, stores the result in
 * details and fills the views. Tapping the collection row opens change details for small
 * envelopes; otherwise it opens the pass card screen, first fetching and caching the wallet while
 * userWallet is still null.
 */
package com.example.chaoyun.module.im.ui;

import app.ui.base.image.loader.ImageLoader;
import core.app.common.util.WalletRequestParams;
import core.app.common.util.ResponseParser;
import com.gyf.immersionbar.ImmersionBar;

import skin.lib.core.theme.ThemeColorHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.adapter.GroupRedEnvelopeDetailsAdapter;
import com.example.chaoyun.module.im.vo.GroupDetailsVo;
import com.example.chaoyun.module.me.ui.wallet.ChangeDetailsActivity;
import com.example.chaoyun.module.me.ui.wallet.PassCardActivity;
import com.example.chaoyun.module.me.vo.UserWalletVo;
import com.joooonho.SelectableRoundedImageView;

import me.winds.widget.usage.TitleView;

/**
 * 群红包领取详情
 */

public class GroupRedEnvelopeDetailsActivity extends WrapperStatusActivity<CommonPresenter> {
    @BindView(R.id.status_bar_view)
    public View statusBarView;
    @BindView(R.id.iv_top_img)
    public ImageView ivTopImg;
    @BindView(R.id.tv_temperature)
    public TextView tvTemperature;
    @BindView(R.id.iv_head)
    public SelectableRoundedImageView ivHead;
    @BindView(R.id.tv_gred_user)
    public TextView tvGredUser;
    @BindView(R.id.tv_gred_name)
    public TextView tvGredName;
    @BindView(R.id.tv_bi)
    public TextView tvBi;
    @BindView(R.id.tv_regd_amount)
    public TextView tvRegdAmount;
    @BindView(R.id.tv_rmb)
    public TextView tvRmb;
    @BindView(R.id.tv_view_collection_details)
    public TextView tvViewCollectionDetails;
    @BindView(R.id.ll_collection_details)
    public LinearLayout llCollectionDetails;
    @BindView(R.id.tv_receive_number)
    public TextView tvReceiveNumber;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.iv_ping)
    public ImageView ivPing;
    @BindView(R.id.ll_zhonjain)
    public LinearLayout llzhonjian;

    /**
     * Envelope id read from the "sid" extra and sent with every detail request.
     */
    public String sid;
    /**
     * Defaults to TYPE_SMALL when the extra is absent; any value other than 0 or 1 falls into the
     * gouwubi branches below, the same as TYPE_GOUWUBI.
     */
    public int envelopeType;
    /**
     * Set only from a detail response, right before bindDetails reads it.
     */
    public GroupDetailsVo details;
    //小红包
    public static final int TYPE_SMALL = 0;
    //区块链红包
    public static final int TYPE_BLOCKCHAIN = 1;
    // 购物币
    public static final int TYPE_GOUWUBI = 2;

    public GroupRedEnvelopeDetailsAdapter adapter;

    /**
     * The "sid" and "type" keys must match the ones read in initView.
     */
    public static Intent newIntent(Context context, String sid, int type) {
        return new Intent(context, GroupRedEnvelopeDetailsActivity.class).putExtra("sid", sid).putExtra("type", type);
    }

    //用户钱包信息
    public UserWalletVo userWallet;

    @Override
    public int getViewLayout() {
        return R.layout.activity_group_red_envelope_des;
    }

    @Override
    public boolean isUseTitle() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView v, Intent intent) {
        super.initView(savedInstanceState, v, intent);
        ImmersionBar.with(this).statusBarView(statusBarView).statusBarDarkFont(false).init();
        sid = getIntent().getStringExtra("sid");
        envelopeType = getIntent().getIntExtra("type", TYPE_SMALL);
        // The theme tint is applied before the kind is checked. The blockchain branch clears it
        // because that kind shows its own header image, while the other branches set the same tint
        // again.
        ivTopImg.setColorFilter(Color.parseColor(ThemeColorHelper.getThemeColor()));
        adapter = new GroupRedEnvelopeDetailsAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        adapter.setType(envelopeType);
        if (envelopeType == TYPE_BLOCKCHAIN) {
            tvRmb.setVisibility(View.GONE);
            tvBi.setVisibility(View.VISIBLE);
            // Blockchain amounts show the configured token symbol in place of the RMB label.
            tvBi.setText(WrapperApplication.getConfigInfo().tz_symbol);
            ivTopImg.setImageResource(R.mipmap.bg_qu);
            ivTopImg.clearColorFilter();
        } else if (envelopeType == TYPE_SMALL) {
            ivTopImg.setColorFilter(Color.parseColor(ThemeColorHelper.getThemeColor()));
        } else {
            // Gouwubi keeps the RMB label view but replaces its text with the s_gwb string.
            tvRmb.setText(R.string.s_gwb);
            ivTopImg.setColorFilter(Color.parseColor(ThemeColorHelper.getThemeColor()));
        }
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        requestEnvelopeDetail();
    }

    private void requestEnvelopeDetail() {
        // Detail loads run with the presenter's dialog flag off, unlike the wallet fetch started
        // by a tap.
        presenter.setNeedDialog(false);
        // These endpoint paths must stay equal to the ones showContentView checks, or the response
        // is never bound; for example, type 1 posts to the blockchain detail path and is matched
        // by the second branch there.
        if (envelopeType == TYPE_SMALL) {
            presenter.postData("api/red_envelope/get_group_small_red_envelope_detail", new WalletRequestParams().getParams(),
                    new ResponseParser().put("sid", sid).build(), GroupDetailsVo.class);
        } else if (envelopeType == TYPE_BLOCKCHAIN) {
            presenter.postData("api/blockchain_red_envelope/get_group_block_chain_envelope_detail.html", new WalletRequestParams().getParams(),
                    new ResponseParser().put("sid", sid).build(), GroupDetailsVo.class);
        } else {
            presenter.postData("api/gouwubi_red_envelope/get_group_envelope_detail.html", new WalletRequestParams().getParams(),
                    new ResponseParser().put("sid", sid).build(), GroupDetailsVo.class);
        }
    }

    @OnClick({R.id.iv_title_leftss, R.id.ll_collection_details, R.id.mRecyclerView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_leftss:
                finish();
                break;
            case R.id.ll_collection_details:
                // Small envelopes go straight to change details and never touch the wallet.
                if (envelopeType == TYPE_SMALL) {
                    startActivity(ChangeDetailsActivity.getIntent(mActivity));
                    return;
                }
                if (userWallet == null) {
                    // The pass card opens later, from showContentView, once the wallet response
                    // arrives.
                    requestUserWallet(true);
                } else {
                    Intent intent = PassCardActivity.getIntent(mActivity, userWallet.wallet_unit);
                    startActivity(intent);
                }
                break;
        }
    }

    private void requestUserWallet(boolean isTrue) {
        // isTrue is passed straight to the presenter's dialog flag; the only caller passes true.
        presenter.setNeedDialog(isTrue);
        presenter.postData("api/blockchain/bc_getuser_wallet",
                new WalletRequestParams().getParams(),
                new ResponseParser().build(),
                UserWalletVo.class);
    }

    private void bindDetails() {
        ImageLoader.loadImage(mActivity, ivHead, details.top_user_header_image);

        tvGredUser.setText(details.top_user_nick_name);
        tvGredName.setText(details.top_title);
        // Without an amount of the user's own, both the middle section and the collection row are
        // hidden. With one, the row text names direct transfer for small envelopes and the pass
        // card for the other kinds.
        if (details.self_open_info != null && !TextUtils.isEmpty(details.self_open_info.amount)) {
            tvRegdAmount.setText(details.self_open_info.amount);
            tvViewCollectionDetails.setText(envelopeType == TYPE_SMALL ? getString(R.string.s_direct_transfer) : getString(R.string.s_in_the_pass_card));
        } else {
            llzhonjian.setVisibility(View.GONE);
            llCollectionDetails.setVisibility(View.GONE);
        }
        // Gouwubi hides the collection row even when an amount of the user's own exists, so this
        // kind offers no tap target there.
        if (envelopeType == TYPE_GOUWUBI) {//购物币
            llCollectionDetails.setVisibility(View.GONE);
        }
        tvReceiveNumber.setText(details.amount_tip);

        // Only is_ping equal to 1 shows the icon; any other value hides it.
        ivPing.setVisibility(details.is_ping == 1 ? View.VISIBLE : View.GONE);
        // Replaces the adapter's rows with the opening list from this response.
        adapter.setNewInstance(details.open_list);
    }

    @Override
    public void showContentView(String url, BaseVo data) {
        super.showContentView(url, data);
        // Matching uses contains on the request url, so each check only needs the endpoint path to
        // appear somewhere in it.
        if (url.contains("api/red_envelope/get_group_small_red_envelope_detail")) {
            details = ((GroupDetailsVo) data);
            bindDetails();
        } else if (url.contains("api/blockchain_red_envelope/get_group_block_chain_envelope_detail.html")) {
            details = ((GroupDetailsVo) data);
            bindDetails();
        } else if (url.contains("api/gouwubi_red_envelope/get_group_envelope_detail.html")) {
            details = ((GroupDetailsVo) data);
            bindDetails();
        } else if (url.contains("api/blockchain/bc_getuser_wallet")) {
            // Cached so that further taps reuse it, then the pass card opens for its wallet_unit.
            userWallet = (UserWalletVo) data;
            Intent intent = PassCardActivity.getIntent(mActivity, userWallet.wallet_unit);
            startActivity(intent);
        }
    }
}
