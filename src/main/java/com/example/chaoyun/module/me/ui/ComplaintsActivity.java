/*
 * Collects complaint text, posts it through the presenter, and closes when the answer arrives.
 * initView reads the page parameters and type and wires the title bar's right button to submit.
 * submit checks the text, builds the body and calls postData, and the presenter's reply comes back
 * in showContentView.
 */
package com.example.chaoyun.module.me.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;

import app.core.ApiEndpoints;
import core.app.common.util.ResponseParser;
import core.app.common.util.WalletRequestParams;
import me.winds.widget.usage.TitleView;

/**
 * Complaint about a web page: type 1 a news page, 2 a platform page. The reason is posted to the
 * complaint endpoint with the page's id and platform number.
 */
public class ComplaintsActivity extends WrapperMvpActivity<CommonPresenter> {

    public EditText etComplaintContent;
    public WebParameterVo webParameter;
    public int type;

    public static Intent newIntent(Context context, WebParameterVo webParameter, int type) {
        return new Intent(context, ComplaintsActivity.class)
                .putExtra("webParameterVo", webParameter)
                .putExtra("type", type);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_complaints;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        webParameter = (WebParameterVo) intent.getSerializableExtra("webParameterVo");
        // A launch without a type counts as 2, a platform page.
        type = intent.getIntExtra("type", 2);
        etComplaintContent = findViewById(R.id.et_complaint_content);
        titleView.setTitle(getString(R.string.s_complaints));
        titleView.tvRight.setText(getString(R.string.s_submit));
        titleView.tvRight.setVisibility(View.VISIBLE);
        titleView.tvRight.setOnClickListener(v -> submit());
    }

    private void submit() {
        // The text is trimmed, so input of only spaces counts as empty and is refused with a
        // toast.
        String content = etComplaintContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.s_complaints_content));
            return;
        }
        ResponseParser params = new ResponseParser().put("type", type).put("content", content);
        // Without page parameters, the complaint goes out with only type and content.
        if (webParameter != null) {
            params.put("id", webParameter.id).put("platform_num", webParameter.platform_num);
        }
        // The query part comes from WalletRequestParams and the body from params, and BaseVo is
        // the reply type expected.
        presenter.postData(ApiEndpoints.complaintPath, new WalletRequestParams().build(), params.build(), BaseVo.class);
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void showContentView(String request, BaseVo vo) {
        // Any reply reaching here counts as success: the toast shows and the page closes.
        showToast(getString(R.string.s_complaints_submitted));
        finish();
    }
}
