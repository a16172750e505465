/*
 * Shows one centred line of text, chosen from the status extra, under the real-name authentication
 * title. newIntent stores the status that initView reads. loadData makes no request and
 * showContentView ignores responses.
 */
package com.example.chaoyun.module.me.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;

import me.winds.widget.usage.TitleView;

/**
 * The outcome of a real-name check: -1 failed, 1 passed, anything else under review. The page is
 * built in code.
 */
public class RealStatusActivity extends WrapperMvpActivity<CommonPresenter> {

    public static final int STATUS_FAILED = -1;
    public static final int STATUS_PASSED = 1;

    public int status;
    public TextView tvStatus;

    public static Intent newIntent(Context context, int status) {
        return new Intent(context, RealStatusActivity.class).putExtra("status", status);
    }

    @Override
    public int getViewLayout() {
        return 0;
    }

    @Override
    public View createContentView() {
        // Kept in a field because initView sets its text only after this view is made.
        tvStatus = new TextView(this);
        tvStatus.setGravity(Gravity.CENTER);
        return tvStatus;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_real_name_authentication));
        // Any value other than -1 or 1 falls through to the review text; for example status 2, or
        // a missing extra read as 0, shows s_real_name_review.
        status = intent.getIntExtra("status", 0);
        tvStatus.setText(status == STATUS_FAILED ? R.string.s_real_name_failed
                : status == STATUS_PASSED ? R.string.s_real_name_passed : R.string.s_real_name_review);
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void showContentView(String request, BaseVo vo) {
    }
}
