/*
 * Lists every member of a group and routes taps. loadGroupMembers builds the list through
 * loadPage, which fetches one page of members from the IM SDK, converts each to a FriendVo and
 * recurses with the returned sequence until it is 0, appending to one shared list; the callback
 * runs once at the end. The screen compares a tapped member against the friend list passed in its
 * intent: a match opens a single chat, anything else the add-friend page. GroupManagerActivity
 * reuses loadGroupMembers.
 */
package com.example.chaoyun.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.adapter.GroupMemberAdapter;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

/**
 * All members of a group. A friend opens the chat with them, anyone else their profile.
 */
public class GroupMembersActivity extends WrapperMvpActivity<CommonPresenter> {

    @BindView(R.id.rv_group_members)
    public RecyclerView rv_group_members;

    public String groupId;
    public List<FriendVo> friendList;
    public GroupMemberAdapter adapter;

    public static Intent newIntent(Context context, String groupId, List<FriendVo> friendList) {
        // Copied into an ArrayList, which is Serializable, so the extra can be read back with
        // getSerializableExtra; null becomes an empty list.
        return new Intent(context, GroupMembersActivity.class).putExtra("groupId", groupId)
                .putExtra("friendList", friendList == null ? new ArrayList<FriendVo>() : new ArrayList<>(friendList));
    }

    /**
     * Loads every member of the group, page by page, and hands the whole list over once.
     */
    public static void loadGroupMembers(String groupId, MembersCallback callback) {
        // Sequence 0 asks for the first page.
        loadPage(groupId, 0, new ArrayList<>(), callback);
    }

    private static void loadPage(String groupId, long nextSeq, List<FriendVo> members, MembersCallback callback) {
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, nextSeq,
                new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                    @Override
                    public void onSuccess(V2TIMGroupMemberInfoResult result) {
                        for (V2TIMGroupMemberFullInfo info : result.getMemberInfoList()) {
                            FriendVo friend = new FriendVo();
                            friend.identifier = info.getUserID();
                            // A friend remark, when set, is shown instead of the member's own
                            // nickname.
                            friend.nickName = !TextUtils.isEmpty(info.getFriendRemark()) ? info.getFriendRemark() : info.getNickName();
                            friend.faceUrl = info.getFaceUrl();
                            friend.nameCard = info.getNameCard();
                            friend.role = info.getRole();
                            friend.JoinTime = info.getJoinTime();
                            members.add(friend);
                        }
                        // A next sequence of 0 means no more pages. Example: pages of 100 and 30
                        // members end with one callback holding 130.
                        if (result.getNextSeq() != 0) {
                            loadPage(groupId, result.getNextSeq(), members, callback);
                        } else {
                            callback.onMembers(members);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // On a failed page the members gathered so far are delivered, so the
                        // caller may get a partial or empty list and cannot tell it from a full
                        // one.
                        callback.onMembers(members);
                    }
                });
    }

    /**
     * Receives the loaded members.
     */
    public interface MembersCallback {
        void onMembers(List<FriendVo> members);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_group_members;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle("群成员");
        groupId = intent.getStringExtra("groupId");
        Serializable friends = intent.getSerializableExtra("friendList");
        // A missing or non-list extra leaves an empty friend list, so every tap then opens the
        // add-friend page.
        friendList = friends instanceof List ? (List<FriendVo>) friends : new ArrayList<>();
        adapter = new GroupMemberAdapter(false);
        rv_group_members.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_group_members.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> openMember(adapter.getItem(position)));
    }

    private void openMember(FriendVo member) {
        for (FriendVo friend : friendList) {
            // Linear search by user id over the passed friends; the first match decides.
            if (friend.identifier.equals(member.identifier)) {
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(1);
                chatInfo.setId(member.identifier);
                chatInfo.setChatName(member.getNickName());
                // Opens a single chat (type 1) carrying that friend's isYinsi flag.
                startActivity(ChatActivity.newIntent(mActivity, chatInfo, 1, friend.isYinsi));
                return;
            }
        }
        // No friend matched, so the member's page opens in add mode.
        startActivity(AddFriendActivity.newIntent(mActivity, AddFriendActivity.TYPE_ADD, member.identifier));
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        loadGroupMembers(groupId, members -> {
            // The callback may come after the screen closes, so the adapter is only updated while
            // it is still open.
            if (!isFinishing()) {
                adapter.setNewInstance(members);
            }
        });
    }

    @Override
    public void showContentView(String request, BaseVo vo) {
    }
}
