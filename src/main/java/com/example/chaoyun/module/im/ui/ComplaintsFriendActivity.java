/*
 * Lets the user type a complaint and submit it from the title bar; nonblank text is posted through
 * the shared presenter, and the reply closes the screen with a confirmation toast.
 */
package com.example.chaoyun.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;

import core.app.common.util.ResponseParser;
import core.app.common.util.WalletRequestParams;
import me.winds.widget.usage.TitleView;

/**
 * Reports a friend: the reason is posted to the complaint endpoint.
 */
public class ComplaintsFriendActivity extends WrapperMvpActivity<CommonPresenter> {

    @BindView(R.id.et_complaint_content)
    public EditText et_complaint_content;

    /**
     * Needs no extras; the screen reads nothing from its intent.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, ComplaintsFriendActivity.class);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_complaints_friend;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle("投诉");
        titleView.tvRight.setText("提交");
        titleView.tvRight.setVisibility(View.VISIBLE);
        titleView.tvRight.setOnClickListener(v -> submit());
    }

    private void submit() {
        // Trimmed so text of only spaces counts as empty and is never sent.
        String content = et_complaint_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请填写投诉内容");
            return;
        }
        // The complaint text is the only body field; the reply arrives in showContentView.
        presenter.postData("api/common/complaint.html", new WalletRequestParams().build(),
                new ResponseParser().put("content", content).build(), BaseVo.class);
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void showContentView(String request, BaseVo vo) {
        // This screen issues just one kind of request, so any reply delivered here is treated as
        // the complaint being accepted.
        showToast("投诉已提交");
        finish();
    }
}
