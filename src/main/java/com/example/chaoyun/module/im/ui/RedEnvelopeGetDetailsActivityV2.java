package com.example.chaoyun.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;

import me.winds.widget.usage.TitleView;

/**
 * Collection details page reached from the placeholder envelope dialog in ChatFragment. Its caller
 * passes no envelope, so it only shows its page; the envelope detail screens show real records.
 */
public class RedEnvelopeGetDetailsActivityV2 extends WrapperMvpActivity<CommonPresenter> {

    public static Intent newIntent(Context context) {
        return new Intent(context, RedEnvelopeGetDetailsActivityV2.class);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_red_envelope_get_details;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle("领取详情");
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void showContentView(String request, BaseVo vo) {
    }
}
