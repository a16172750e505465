/*
 * Shows a titled page and keeps the chat info and type from the launching intent. loadData loads
 * nothing.
 */
package com.example.chaoyun.module.me.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.chaoyun.basic.CommonPresenter;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;

import com.example.chaoyun.R;

import me.winds.widget.usage.TitleView;

/**
 * The user's favourites. Opened from a chat (type 1) with that chat's info, so a favourite can be
 * sent there.
 */
public class CollectActivity extends WrapperMvpActivity<CommonPresenter> {

    public ChatInfo chatInfo;
    public int type;

    public static Intent newIntent(Context context, ChatInfo chatInfo, int type) {
        // ChatInfo goes in as a Serializable extra and is cast back in initView; a caller not
        // coming from a chat can pass null.
        return new Intent(context, CollectActivity.class).putExtra("chatInfo", chatInfo).putExtra("type", type);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_collect;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle("收藏");
        chatInfo = (ChatInfo) intent.getSerializableExtra("chatInfo");
        // Defaults to 0 when the intent carries no type.
        type = intent.getIntExtra("type", 0);
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }
}
