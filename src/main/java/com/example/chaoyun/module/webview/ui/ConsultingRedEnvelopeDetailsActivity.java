/*
 * Shows the details of one red envelope passed in through the launching Intent: the sender's
 * avatar and nickname, a remark, a received-count line and the list of openings. createIntent
 * stores the ClickRedEnvelopesVo under the key that initView reads back, so both must use the same
 * string. Every view is filled once in initView, while loadData and showContentView are empty. The
 * back icon only closes the activity.
 */
package com.example.chaoyun.module.webview.ui;

import app.ui.base.image.loader.ImageLoader;
import com.gyf.immersionbar.ImmersionBar;

import skin.lib.core.theme.ThemeColorHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.adapter.ConsultingRedEnvelopeDetailsAdapter;
import com.example.chaoyun.module.webview.vo.ClickRedEnvelopesVo;
import com.joooonho.SelectableRoundedImageView;

import me.winds.widget.usage.TitleView;

public class ConsultingRedEnvelopeDetailsActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.iv_top_img)
    public ImageView ivTopImg;
    @BindView(R.id.status_bar_view)
    public View statusBarView;
    @BindView(R.id.iv_title_leftss)
    public ImageView ivTitleLeftss;
    @BindView(R.id.tv_temperature)
    public TextView tvTemperature;
    @BindView(R.id.iv_head)
    public SelectableRoundedImageView ivHead;
    @BindView(R.id.tv_gred_user)
    public TextView tvGredUser;
    @BindView(R.id.iv_ping)
    public ImageView ivPing;
    @BindView(R.id.tv_gred_name)
    public TextView tvGredName;
    @BindView(R.id.tv_receive_number)
    public TextView tvReceiveNumber;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    public ClickRedEnvelopesVo redEnvelopeVo;
    public ConsultingRedEnvelopeDetailsAdapter adapter;

    /**
     * The object goes in as a Serializable extra, which matches the getSerializableExtra cast in
     * initView.
     */
    public static Intent createIntent(Context context, ClickRedEnvelopesVo clickRedEnvelopesVo) {
        return new Intent(context, ConsultingRedEnvelopeDetailsActivity.class)
                .putExtra("clickRedEnvelopesVo", clickRedEnvelopesVo);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_con_red_env_det;
    }

    @Override
    public boolean isUseTitle() {
        return false;
    }

    @Override
    public void loadData(Bundle bundle, Intent intent) {
    }

    @Override
    public void showContentView(String path, BaseVo vo) {
    }

    @Override
    public void initView(Bundle bundle, TitleView titleView, Intent intent) {
        // The status bar placeholder view is sized through ImmersionBar, with light status bar
        // icons over the tinted header.
        ImmersionBar.with(this).statusBarView(statusBarView).statusBarDarkFont(false).init();
        redEnvelopeVo = (ClickRedEnvelopesVo) getIntent().getSerializableExtra("clickRedEnvelopesVo");
        // Color.parseColor throws IllegalArgumentException unless the theme color string is a
        // format such as "#RRGGBB".
        ivTopImg.setColorFilter(Color.parseColor(ThemeColorHelper.getThemeColor()));
        ImageLoader.loadImage(mActivity, ivHead, redEnvelopeVo.header_image);
        tvGredUser.setText(redEnvelopeVo.nick_name);
        // The extra icon is shown only when hb_type is 1.
        ivPing.setVisibility(redEnvelopeVo.hb_type == 1 ? View.VISIBLE : View.GONE);
        tvGredName.setText(redEnvelopeVo.hb_remark);
        // If the opened and total counts are equal (for example 10 and 10), the "all claimed"
        // suffix is appended. Otherwise only the formatted count is shown.
        if (redEnvelopeVo.hb_open_qty.equals(redEnvelopeVo.hb_qty)) {
            tvReceiveNumber.setText(String.format(getString(R.string.s_receive_number), redEnvelopeVo.hb_open_qty,
                    redEnvelopeVo.hb_qty) + "已领完");
        } else {
            tvReceiveNumber.setText(String.format(getString(R.string.s_receive_number), redEnvelopeVo.hb_open_qty,
                    redEnvelopeVo.hb_qty));
        }

        adapter = new ConsultingRedEnvelopeDetailsAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        // The type is set before the rows are supplied, so the first bind of each row already sees
        // it.
        adapter.setRedEnvelopeType(redEnvelopeVo.hb_type2);
        adapter.setNewInstance(redEnvelopeVo.open_list);
    }

    @OnClick({R.id.iv_title_leftss})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_leftss:
                finish();
                break;
        }
    }
}
