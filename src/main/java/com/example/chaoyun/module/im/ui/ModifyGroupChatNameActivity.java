/*
 * Shows the current group name in an edit box. When editing is allowed, it adds a right title
 * button that returns the trimmed text to the caller. With editing off, the field is disabled and
 * no button appears, so leaving sets no result.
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
 * 群聊名称 editor. "完成" returns the text under "groupName" with result 2; ChatGroupDetailsActivity applies it.
 */
public class ModifyGroupChatNameActivity extends WrapperMvpActivity<CommonPresenter> {

    @BindView(R.id.et_group_chat_name)
    public EditText et_group_chat_name;

    public static Intent newIntent(Context context, String text, boolean canEdit) {
        return new Intent(context, ModifyGroupChatNameActivity.class).putExtra("groupName", text).putExtra("canEdit", canEdit);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_modify_group_chat_name;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle("群聊名称");
        et_group_chat_name.setText(intent.getStringExtra("groupName"));
        // A missing extra counts as editable.
        boolean canEdit = intent.getBooleanExtra("canEdit", true);
        et_group_chat_name.setEnabled(canEdit);
        if (canEdit) {
            titleView.tvRight.setText("完成");
            titleView.tvRight.setVisibility(View.VISIBLE);
            titleView.tvRight.setOnClickListener(v -> {
                // The text is trimmed, so "  Team A " comes back as "Team A". An empty box returns
                // an empty string, not null.
                setResult(2, new Intent().putExtra("groupName", et_group_chat_name.getText().toString().trim()));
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
