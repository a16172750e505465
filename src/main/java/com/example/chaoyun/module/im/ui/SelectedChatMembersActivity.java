/*
 * Takes the member list from the intent, shows it in a checkable list and, on "完成", turns the
 * checked entries into UserModel objects for ChatFragment.startTrtcCall. The adapter holds the
 * checked state. Each row tap calls toggle, and call reads checkedIds, so selection lives only in
 * the adapter and is matched by identifier.
 */
package com.example.chaoyun.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.adapter.GroupMemberAdapter;
import com.tencent.liteav.login.UserModel;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

/**
 * Picks group members for a group voice call; "完成" calls the picked members. Private members
 * (isYinsi 1) are shown as "*".
 */
public class SelectedChatMembersActivity extends WrapperMvpActivity<CommonPresenter> {

    @BindView(R.id.rv_group_members)
    public RecyclerView rv_group_members;

    public String groupId;
    public GroupMemberAdapter adapter;

    /**
     * The list is copied into an ArrayList because putExtra needs a Serializable. Every FriendVo
     * in it must be serializable too, or the extra can't be written.
     */
    public static Intent newIntent(Context context, List<FriendVo> members, String groupId) {
        return new Intent(context, SelectedChatMembersActivity.class)
                .putExtra("members", new ArrayList<>(members)).putExtra("groupId", groupId);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_group_members;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle("选择成员");
        groupId = intent.getStringExtra("groupId");
        titleView.tvRight.setText("完成");
        titleView.tvRight.setVisibility(View.VISIBLE);
        titleView.tvRight.setOnClickListener(v -> call());
        adapter = new GroupMemberAdapter(true);
        rv_group_members.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_group_members.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> adapter.toggle(position));
        Serializable members = intent.getSerializableExtra("members");
        // A missing or non-list extra gives an empty list, so the screen opens empty instead of
        // failing the cast. The cast itself is unchecked and assumes FriendVo elements.
        List<FriendVo> list = members instanceof List ? (List<FriendVo>) members : new ArrayList<>();
        for (FriendVo member : list) {
            // The name card is overwritten before the list reaches the adapter, so a hidden member
            // is shown only as "*".
            if (member.isYinsi == 1) {
                member.nameCard = "*";
            }
        }
        adapter.setNewInstance(list);
    }

    private void call() {
        List<UserModel> users = new ArrayList<>();
        // Walks the adapter data rather than checkedIds, so users are built in list order. An id
        // in checkedIds with no matching row adds nobody.
        for (FriendVo member : adapter.getData()) {
            if (adapter.checkedIds.contains(member.identifier)) {
                UserModel user = new UserModel();
                user.userId = member.identifier;
                user.userName = member.getNickName();
                user.userAvatar = member.getFaceUrl();
                users.add(user);
            }
        }
        // With nothing checked, no call starts and the screen stays open.
        if (users.isEmpty()) {
            showToast("请选择成员");
            return;
        }
        ChatFragment.startTrtcCall(1, users);
        finish();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void showContentView(String request, BaseVo vo) {
    }
}
