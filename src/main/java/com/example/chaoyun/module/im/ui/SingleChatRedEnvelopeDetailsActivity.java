/*
 * Shows the details of a one-to-one red envelope handed in by newIntent, together with its type:
 * direct, pass-card or TYPE_GWB (values 0 to 2). initView fills the header, the viewer's own
 * received amount when there is one, and the recipient list through the adapter. It also applies
 * currency and header styling by type. Tapping the collection-details row opens the change-details
 * screen for direct envelopes. Other types need the user's wallet, which is fetched once through
 * the presenter and then cached; showContentView opens the pass-card screen when the response
 * arrives.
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
import com.example.chaoyun.module.im.adapter.SingleChatRedEnvelopeDetailsAdapter;
import com.example.chaoyun.module.im.vo.RedEnvelopeDetailVo;
import com.example.chaoyun.module.me.ui.wallet.ChangeDetailsActivity;
import com.example.chaoyun.module.me.ui.wallet.PassCardActivity;
import com.example.chaoyun.module.me.vo.UserWalletVo;
import com.joooonho.SelectableRoundedImageView;

import me.winds.widget.usage.TitleView;

/**
 * 单聊红包详情
 */
public class SingleChatRedEnvelopeDetailsActivity extends WrapperStatusActivity<CommonPresenter> {

    @BindView(R.id.iv_head)
    public SelectableRoundedImageView ivHead;
    @BindView(R.id.tv_gred_user)
    public TextView                   tvGredUser;
    @BindView(R.id.tv_gred_name)
    public TextView                   tvGredName;
    @BindView(R.id.tv_regd_amount)
    public TextView                   tvRegdAmount;
    @BindView(R.id.tv_bi)
    public TextView                   tvBi;
    @BindView(R.id.ll_zhonjain)
    public LinearLayout               llzhonjian;
    @BindView(R.id.tv_view_collection_details)
    public TextView                   tvViewCollectionDetails;
    @BindView(R.id.tv_receive_number)
    public TextView                   tvReceiveNumber;
    @BindView(R.id.tv_temperature)
    public TextView                   tvTemperature;
    @BindView(R.id.mRecyclerView)
    public RecyclerView               mRecyclerView;
    @BindView(R.id.iv_ping)
    public ImageView                  ivPing;
    @BindView(R.id.ll_collection_details)
    public LinearLayout               llCollectionDetails;
    @BindView(R.id.status_bar_view)
    public View                       statusBarView;
    @BindView(R.id.tv_rmb)
    public TextView                   tvRmb;
    @BindView(R.id.iv_top_img)
    public ImageView                  ivTopImg;

    /**
     * Values for the "type" extra; a missing extra reads as 0, so the screen then behaves as
     * TYPE_DIRECT.
     */
    public static final int TYPE_DIRECT    = 0;
    public static final int TYPE_PASS_CARD = 1;
    public static final int TYPE_GWB       = 2;
    public int redEnvelopeType;
    public RedEnvelopeDetailVo            redEnvelopeDetail;
    public SingleChatRedEnvelopeDetailsAdapter adapter;
    /**
     * Null until the first wallet response; after that, clicks reuse it without another request.
     */
    public UserWalletVo                   userWallet;

    /**
     * The detail object travels as a Serializable extra that initView reads back and uses without
     * a null check, so callers must always supply it.
     */
    public static Intent newIntent(Context context, RedEnvelopeDetailVo redEnvelopeDetailVo, int type) {
        Intent intent = new Intent(context, SingleChatRedEnvelopeDetailsActivity.class);
        intent.putExtra("redEnvelopeDetailVo", redEnvelopeDetailVo);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_single_chat_red_envelope_des;
    }


    @Override
    public boolean isUseTitle() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {

        // Sizes statusBarView to the status bar and uses light status-bar icons over the header.
        ImmersionBar.with(this).statusBarView(statusBarView).statusBarDarkFont(false).init();

        redEnvelopeDetail = (RedEnvelopeDetailVo) getIntent().getSerializableExtra("redEnvelopeDetailVo");
        redEnvelopeType = getIntent().getIntExtra("type", 0);

        ImageLoader.loadImage(mActivity, ivHead, redEnvelopeDetail.top_user_header_image);
        tvGredUser.setText(redEnvelopeDetail.top_user_nick_name);
        tvGredName.setText(redEnvelopeDetail.top_title);

        // The amount row shows only when self_open_info carries a non-empty amount; otherwise the
        // whole middle block is hidden.
        if (redEnvelopeDetail.self_open_info != null && !TextUtils.isEmpty(redEnvelopeDetail.self_open_info.amount)) {
            String amount = redEnvelopeDetail.self_open_info.amount;
            if (redEnvelopeType == TYPE_PASS_CARD) {
                // For pass-card packets the first character is dropped, so a 5-character amount
                // shows its last 4. The field keeps its value, so a recreated screen shows the same.
                amount = amount.substring(1);
            }
            tvRegdAmount.setText(amount);
            // Any type other than direct, including TYPE_GWB, gets the pass-card label.
            tvViewCollectionDetails.setText(redEnvelopeType == TYPE_DIRECT ? getString(R.string.s_direct_transfer) : getString(R.string.s_in_the_pass_card));
        } else {
            llzhonjian.setVisibility(View.GONE);
        }
        tvReceiveNumber.setText(redEnvelopeDetail.amount_tip);

        adapter = new SingleChatRedEnvelopeDetailsAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        mRecyclerView.setAdapter(adapter);
        adapter.setType(redEnvelopeType);
        adapter.setNewInstance(redEnvelopeDetail.open_list);

        // Pass-card envelopes replace the currency label with the configured symbol and a fixed
        // background image. The other two types tint the header image with the theme colour, and
        // TYPE_GWB also changes the currency label text.
        if (redEnvelopeType == TYPE_PASS_CARD) {
            tvRmb.setVisibility(View.GONE);
            tvBi.setVisibility(View.VISIBLE);
            tvBi.setText(WrapperApplication.getConfigInfo().tz_symbol);
            ivTopImg.setImageResource(R.mipmap.bg_qu);
        } else if (redEnvelopeType == TYPE_GWB) {
            // Color.parseColor throws IllegalArgumentException if the theme colour string cannot
            // be parsed.
            ivTopImg.setColorFilter(Color.parseColor(ThemeColorHelper.getThemeColor()));
            tvRmb.setText(getString(R.string.s_gwb));
        }else{
            ivTopImg.setColorFilter(Color.parseColor(ThemeColorHelper.getThemeColor()));
        }
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }


    @OnClick({R.id.iv_title_leftss, R.id.ll_collection_details, 2131298160})
    public void onViewClicked(View view) {
        // Only the back button and the collection row have cases; a click from any other bound
        // view does nothing.
        switch (view.getId()) {
            case R.id.iv_title_leftss:
                finish();
                break;
            case R.id.ll_collection_details:

                if (redEnvelopeType == TYPE_DIRECT) {
                    startActivity(ChangeDetailsActivity.getIntent(mActivity));
                } else {
                    // The first tap fetches the wallet, and the pass-card screen opens from
                    // showContentView once it arrives; later taps open it straight away from the
                    // cached value.
                    if (userWallet == null) {
                        requestWallet();
                    } else {
                        startActivity(PassCardActivity.getIntent(mActivity, userWallet.wallet_unit));
                    }
                }
                break;
        }
    }

    private void requestWallet() {
        ((CommonPresenter) presenter).postData("api/blockchain/bc_getuser_wallet", new WalletRequestParams().build(), new ResponseParser().create(), UserWalletVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo Vo) {
        // The base class handles every response first; this screen acts only on the wallet URL and
        // caches the result before opening the pass-card screen.
        super.showContentView(url, Vo);
        if (url.contains("api/blockchain/bc_getuser_wallet")) {
            userWallet = (UserWalletVo) Vo;
            startActivity(PassCardActivity.getIntent(mActivity, userWallet.wallet_unit));
        }
    }
}
