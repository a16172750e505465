/*
 * The current nickname arrives in the intent and fills the field. "完成" appears only when editing
 * is allowed, and it is the only way to return a result, so leaving with back gives the caller no
 * nickname.
 */
package com.example.chaoyun.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;

import me.winds.widget.usage.TitleView;

/**
 * 我在本群的昵称 editor. "完成" returns the text under "group_nikeName" with result 2; ChatGroupDetailsActivity applies it.
 */
public class SetGroupNicknamesActivity extends WrapperMvpActivity<CommonPresenter> {

    @BindView(R.id.et_group_nickname)
    public EditText et_group_nickname;

    public static Intent getIntent(Context context, String text) {
        return new Intent(context, SetGroupNicknamesActivity.class).putExtra("group_nikeName", text);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_set_group_nicknames;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle("我在本群的昵称");
        et_group_nickname.setText(intent.getStringExtra("group_nikeName"));
        // getIntent never sets "canEdit", so the field is editable unless a caller adds the extra
        // as false. In that case the field is disabled and no 完成 button is shown.
        boolean canEdit = intent.getBooleanExtra("canEdit", true);
        et_group_nickname.setEnabled(canEdit);
        if (canEdit) {
            titleView.tvRight.setText("完成");
            titleView.tvRight.setVisibility(View.VISIBLE);
            titleView.tvRight.setOnClickListener(v -> {
                // Surrounding spaces are trimmed, so "  Li " comes back as "Li" and a blank field
                // returns an empty string.
                setResult(2, new Intent().putExtra("group_nikeName", et_group_nickname.getText().toString().trim()));
                finish();
            });
        }
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void showContentView(String request, BaseVo vo) {
    }
}
