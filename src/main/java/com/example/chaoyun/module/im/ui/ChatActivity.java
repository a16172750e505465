package com.example.chaoyun.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.tencent.qcloud.tim.uikit.base.ImEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

/**
 * Chat screen. It hosts ChatFragment for the ChatInfo in the "chatInfo" extra; the title's right
 * button opens the group settings (group chat) or the friend's profile (single chat).
 */
public class ChatActivity extends WrapperMvpActivity<CommonPresenter> {

    /**
     * The chat screen on top, whose group members ChatFragment reads through getGroupMembers.
     */
    public static ChatActivity current;

    @BindView(R.id.fl_chat_content)
    public FrameLayout fl_chat_content;

    public ChatInfo chatInfo;
    public ChatFragment chatFragment;
    public int isYinsi;

    /**
     * @param chatType 1 single chat, 2 group chat; ChatInfo already carries it, kept for callers
     * @param isYinsi  1 for a private friend
     */
    public static Intent newIntent(Context context, ChatInfo chatInfo, int chatType, int isYinsi) {
        return new Intent(context, ChatActivity.class)
                .putExtra("chatInfo", chatInfo)
                .putExtra("chatType", chatType)
                .putExtra("isYinsi", isYinsi);
    }

    /**
     * @param isYinsi 1 for a private chat; the chat type comes from chatInfo
     */
    public static Intent newIntent(Context context, ChatInfo chatInfo, int isYinsi) {
        return newIntent(context, chatInfo, chatInfo.getType(), isYinsi);
    }

    public static Intent buildChatIntent(Context context, ChatInfo chatInfo, int chatType, int isYinsi) {
        return newIntent(context, chatInfo, chatType, isYinsi);
    }

    /**
     * A copy of the members ChatFragment loaded for the current group chat; empty when no group
     * chat is open.
     */
    public static List<FriendVo> getGroupMembers() {
        if (current == null || current.chatFragment == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(current.chatFragment.groupMembers);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_chat;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        current = this;
        chatInfo = (ChatInfo) intent.getSerializableExtra("chatInfo");
        isYinsi = intent.getIntExtra("isYinsi", 0);
        if (chatInfo == null) {
            finish();
            return;
        }
        titleView.setTitle(chatInfo.getChatName());
        titleView.tvRight.setText("···");
        titleView.tvRight.setVisibility(View.VISIBLE);
        titleView.tvRight.setOnClickListener(v -> openChatSettings());
        chatFragment = ChatFragment.newInstance(chatInfo, isYinsi, 0, 0);
        loadRootFragment(R.id.fl_chat_content, chatFragment, false, false);
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }

    private void openChatSettings() {
        if (chatInfo.getType() == 2) {
            startActivityForResult(ChatGroupDetailsActivity.newIntent(mActivity, chatInfo, getGroupMembers().size()), 1);
        } else {
            startActivityForResult(AddFriendActivity.buildPrivacyIntent(mActivity, AddFriendActivity.TYPE_USER_INFO, chatInfo.getId(), isYinsi), 2);
        }
    }

    /**
     * Result 3: the group was left or the friend deleted, so the chat closes and the group list
     * reloads (result 1). A new group title ("showGroupTitleName") or name ("groupName") is shown and
     * passed on with result 2; a new announcement is sent into the chat as an @all message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 3) {
            setResult(1);
            finish();
            return;
        }
        if (data == null) {
            return;
        }
        if (!TextUtils.isEmpty(data.getStringExtra("showGroupTitleName"))) {
            titleView.setTitle(data.getStringExtra("showGroupTitleName"));
        }
        String groupName = data.getStringExtra("groupName");
        if (!TextUtils.isEmpty(groupName)) {
            chatInfo.setChatName(groupName);
            setResult(2, new Intent().putExtra("groupName", groupName));
        }
        String announcement = data.getStringExtra("GroupAnnouncement");
        if (!TextUtils.isEmpty(announcement)) {
            EventBus.getDefault().post(new ImEvent(18, announcement, ""));
        }
    }

    @Override
    public void onBackPressedSupport() {
        if (chatFragment == null || !chatFragment.onBackPressedSupport()) {
            super.onBackPressedSupport();
        }
    }

    @Override
    public void showContentView(String request, BaseVo vo) {
    }

    @Override
    public void onResume() {
        super.onResume();
        current = this;
    }

    @Override
    public void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }
}
