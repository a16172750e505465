/*
 * Shows one string from the launching Intent as full-screen text and closes when that text is
 * tapped. getIntent(Context, String) builds the Intent with the string under "text". initView
 * reads it back, sets up the status bar and binds the click.
 */
package com.tencent.qcloud.tim.uikit.component.video;

import app.ui.base.mvp.BasePresenter;
import com.gyf.immersionbar.ImmersionBar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.tencent.qcloud.tim.uikit.R;

import me.winds.widget.usage.TitleView;

public class TextViewActivity extends WrapperMvpActivity<BasePresenter> {
    public String text;
    public View status_bar_view;
    public TextView tv_text;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context, start
     * this screen.
     */
    public static Intent getIntent(Context context, String text) {
        return new Intent(context, TextViewActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("text", text);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_text_view;
    }

    @Override
    public boolean isUseTitle() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // Calls the Activity's no-argument getIntent, not the static builder; the intent parameter
        // is not used.
        text = getIntent().getStringExtra("text");

        status_bar_view = findViewById(R.id.status_bar_view);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarView(status_bar_view).init();
        tv_text = findViewById(R.id.tv_text);
        tv_text.setText(text);

        tv_text.setSelected(true);

        // Any tap on the text finishes the activity.
        tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String tag, BaseVo response) {

    }
}
