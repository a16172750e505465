/*
 * loadData picks the list source by action. For remove it uses the group's members filtered by
 * role, for add the friend list minus current members, and for create the whole friend list. Rows
 * are toggled through the adapter, and submit reads its checkedIds, then kicks, invites or creates
 * a group. Every path ends in one callback: on success it sets result 1 and closes, and on error
 * it shows the text and stays open. loadData depends on the action, groupId and selectMode that
 * initView reads from the intent.
 */
package com.example.chaoyun.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.adapter.GroupMemberAdapter;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.ImEvent;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.winds.widget.usage.TitleView;

/**
 * Picks people for a group: friends for a new group (action create), friends not yet in the group
 * (action add) or members to remove (action remove). "完成" does it and returns result 1.
 */
public class SelectedContactActivity extends WrapperMvpActivity<CommonPresenter> {

    /**
     * These are the values of the "action" extra. A missing extra reads as ACTION_CREATE.
     */
    public static final int ACTION_CREATE = 0;
    public static final int ACTION_ADD = 1;
    public static final int ACTION_REMOVE = 2;

    @BindView(R.id.rv_group_members)
    public RecyclerView rv_group_members;

    public String groupId;
    public int action;
    /**
     * 0 plain member, 1 owner, 2 admin; an admin can't remove the owner or other admins.
     */
    public int selectMode;
    public GroupMemberAdapter adapter;

    /**
     * Creating a group.
     */
    public static Intent newIntent(Context context, int type, int selectMode) {
        // No groupId is put, so groupId stays null. Only the create path runs, and it doesn't read
        // groupId.
        return new Intent(context, SelectedContactActivity.class).putExtra("type", type)
                .putExtra("selectMode", selectMode).putExtra("action", ACTION_CREATE);
    }

    /**
     * @param action 1 add members, 2 remove members
     */
    public static Intent newIntent(Context context, String groupId, int selectMode, int type, int action) {
        // Callers pass ACTION_ADD or ACTION_REMOVE. Any other value falls into the create branches
        // of loadData and submit.
        return new Intent(context, SelectedContactActivity.class).putExtra("groupId", groupId)
                .putExtra("selectMode", selectMode).putExtra("type", type).putExtra("action", action);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_group_members;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        groupId = intent.getStringExtra("groupId");
        action = intent.getIntExtra("action", ACTION_CREATE);
        selectMode = intent.getIntExtra("selectMode", 0);
        titleView.setTitle(action == ACTION_REMOVE ? "删除成员" : action == ACTION_ADD ? "添加成员" : "发起群聊");
        titleView.tvRight.setText("完成");
        titleView.tvRight.setVisibility(View.VISIBLE);
        titleView.tvRight.setOnClickListener(v -> submit());
        adapter = new GroupMemberAdapter(true);
        rv_group_members.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_group_members.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> adapter.toggle(position));
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Remove lists group members, not friends, and returns early so the friend-list request
        // below never runs.
        if (action == ACTION_REMOVE) {
            GroupMembersActivity.loadGroupMembers(groupId, members -> {
                List<FriendVo> removable = new ArrayList<>();
                for (FriendVo member : members) {
                    boolean isSelf = member.identifier.equals(V2TIMManager.getInstance().getLoginUser());
                    // The signed-in user and members with role 400 are never offered. With
                    // selectMode 2, a member must also be below 300. For example, a role 300
                    // member is listed when selectMode is 1 but not when it is 2.
                    if (!isSelf && member.role != 400 && (selectMode != 2 || member.role < 300)) {
                        removable.add(member);
                    }
                }
                adapter.setNewInstance(removable);
            });
            return;
        }
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> friends) {
                // For add, group members are loaded only after the friend list arrives, so the two
                // results meet inside this nested callback.
                if (action == ACTION_ADD) {
                    GroupMembersActivity.loadGroupMembers(groupId, members -> {
                        Set<String> inGroup = new HashSet<>();
                        for (FriendVo member : members) {
                            inGroup.add(member.identifier);
                        }
                        adapter.setNewInstance(toFriendVos(friends, inGroup));
                    });
                } else {
                    // Creating a group skips nobody, so the empty set lets every friend through.
                    adapter.setNewInstance(toFriendVos(friends, new HashSet<>()));
                }
            }

            @Override
            public void onError(int code, String desc) {
                showToast(desc);
            }
        });
    }

    /**
     * Builds display rows from the friend list, dropping each friend whose user id is in skip.
     */
    private static List<FriendVo> toFriendVos(List<V2TIMFriendInfo> friends, Set<String> skip) {
        List<FriendVo> list = new ArrayList<>();
        for (V2TIMFriendInfo info : friends) {
            if (skip.contains(info.getUserID())) {
                continue;
            }
            FriendVo friend = new FriendVo();
            friend.identifier = info.getUserID();
            // The name falls back from friend remark to profile nickname to user id. With an empty
            // remark and the nickname "Li", the row shows "Li". With no profile, it shows the user
            // id.
            friend.nickName = !TextUtils.isEmpty(info.getFriendRemark()) ? info.getFriendRemark()
                    : info.getUserProfile() != null ? info.getUserProfile().getNickName() : info.getUserID();
            friend.faceUrl = info.getUserProfile() != null ? info.getUserProfile().getFaceUrl() : null;
            list.add(friend);
        }
        return list;
    }

    private void submit() {
        // A snapshot of the checked ids, so later taps can't change what the SDK call receives.
        final List<String> ids = new ArrayList<>(adapter.checkedIds);
        if (ids.isEmpty()) {
            showToast("请选择联系人");
            return;
        }
        V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> done = new V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupMemberOperationResult> results) {
                setResult(1);
                finish();
            }

            @Override
            public void onError(int code, String desc) {
                showToast(desc);
            }
        };
        // Each branch hands the same done callback to the SDK. For create, done fires only on the
        // invite that follows the group creation.
        if (action == ACTION_REMOVE) {
            V2TIMManager.getGroupManager().kickGroupMember(groupId, ids, "", done);
        } else if (action == ACTION_ADD) {
            V2TIMManager.getGroupManager().inviteUserToGroup(groupId, ids, done);
        } else {
            createGroup(ids, done);
        }
    }

    /**
     * The group is named after the first members picked, the friends are invited, and a notice
     * "… 创建了群聊" opens the conversation.
     */
    private void createGroup(List<String> ids, V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> done) {
        // The name starts with the current user's nickname, or is empty when no user info is
        // loaded.
        StringBuilder name = new StringBuilder(WrapperApplication.getUserInfo() != null ? WrapperApplication.getUserInfo().nick_name : "");
        for (FriendVo friend : adapter.getData()) {
            // Friends are added in adapter order, not pick order. The length test runs before each
            // append, so the name can pass 20 characters. For example, "Amy" plus "Bob" and
            // "Carol" gives "Amy、Bob、Carol" (13 characters). Once the length reaches 20, no more
            // names are added.
            if (ids.contains(friend.identifier) && name.length() < 20) {
                name.append(name.length() > 0 ? "、" : "").append(friend.getNickName());
            }
        }
        // The id of the new group comes back in onSuccess as newGroupId, and both the notice and
        // the invite use it.
        V2TIMManager.getInstance().createGroup(V2TIMManager.GROUP_TYPE_WORK, null, name.toString(), new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String newGroupId) {
                MessageCustom messageCustom = new MessageCustom();
                messageCustom.businessID = "group_create";
                messageCustom.version = TUIKitConstants.version;
                messageCustom.opUser = WrapperApplication.getUserInfo() != null ? WrapperApplication.getUserInfo().nick_name : "";
                messageCustom.content = "创建了群聊";
                // The notice is sent with no callback, so its outcome doesn't affect the invite
                // that follows.
                V2TIMManager.getMessageManager().sendMessage(MessageInfoUtil.buildGroupCustomMessage(new Gson().toJson(messageCustom)),
                        null, newGroupId, 0, false, null, null);
                EventBus.getDefault().post(new ImEvent(16));
                // Friends are invited only after the group exists. done then sets the result and
                // closes, or shows the invite error.
                V2TIMManager.getGroupManager().inviteUserToGroup(newGroupId, ids, done);
            }

            @Override
            public void onError(int code, String desc) {
                showToast(desc);
            }
        });
    }

    @Override
    public void showContentView(String request, BaseVo vo) {
    }
}
