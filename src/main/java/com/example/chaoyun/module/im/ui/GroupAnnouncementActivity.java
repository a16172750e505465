/*
 * Shows a group announcement in a text field and, when editing is allowed, returns the trimmed
 * text to the caller from a title-bar button; read-only callers get a disabled field and no
 * button.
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
 * 群公告 editor. "完成" returns the text under "announcement" with result 2; ChatGroupDetailsActivity applies it.
 */
public class GroupAnnouncementActivity extends WrapperMvpActivity<CommonPresenter> {

    @BindView(R.id.et_group_announcement)
    public EditText et_group_announcement;

    public static Intent newIntent(Context context, String text, boolean canEdit) {
        return new Intent(context, GroupAnnouncementActivity.class).putExtra("announcement", text).putExtra("canEdit", canEdit);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_group_announcement;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle("群公告");
        // A missing extra leaves the field empty.
        et_group_announcement.setText(intent.getStringExtra("announcement"));
        // A missing extra counts as editable.
        boolean canEdit = intent.getBooleanExtra("canEdit", true);
        et_group_announcement.setEnabled(canEdit);
        if (canEdit) {
            titleView.tvRight.setText("完成");
            titleView.tvRight.setVisibility(View.VISIBLE);
            // Without this button there is no setResult call, so leaving a read-only screen gives
            // the caller the default canceled result.
            titleView.tvRight.setOnClickListener(v -> {
                // Trimmed text is returned even when it ends up empty, so an empty string can
                // reach the caller as the new announcement.
                setResult(2, new Intent().putExtra("announcement", et_group_announcement.getText().toString().trim()));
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
