/*
 * Manages one group's admins. loadData fetches admin ids from the server; showContentView stores
 * them in managerIds and pages in all members from the IM SDK, marking listed admins before
 * display. A tap sends set or remove depending on managerIds; when that reply arrives, a custom
 * group message announces the change and the admin ids are fetched again, redrawing the list.
 */
package com.example.chaoyun.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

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
import com.example.chaoyun.module.im.vo.ManagersVo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;
import com.tencent.qcloud.tim.uikit.modules.vo.GroupMsgCustom;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

import java.util.ArrayList;
import java.util.List;

import core.app.common.util.ResponseParser;
import core.app.common.util.WalletRequestParams;
import me.winds.widget.usage.TitleView;

/**
 * Group administrators. Members are listed with admins tagged; tapping a member makes them an
 * admin, or removes them, on the server, and a group notice tells the members.
 */
public class GroupManagerActivity extends WrapperMvpActivity<CommonPresenter> {

    @BindView(R.id.rv_group_members)
    public RecyclerView rv_group_members;

    public String groupId;
    public String ownerId;
    public GroupMemberAdapter adapter;
    /**
     * Admin ids from the last get_managers reply; empty until then, so an early tap sends set.
     */
    public List<String> managerIds = new ArrayList<>();
    /**
     * The member whose set or remove request is in flight; cleared once its reply is handled.
     */
    public FriendVo pendingMember;

    public static Intent newIntent(Context context, String ownerId, String groupId) {
        return new Intent(context, GroupManagerActivity.class).putExtra("ownerId", ownerId).putExtra("groupId", groupId);
    }

    /**
     * Leaves ownerId null, so only the role check excludes the owner.
     */
    public static Intent getIntent(Context context, String groupId) {
        return new Intent(context, GroupManagerActivity.class).putExtra("groupId", groupId);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_group_members;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle("群管理员");
        groupId = intent.getStringExtra("groupId");
        ownerId = intent.getStringExtra("ownerId");
        adapter = new GroupMemberAdapter(false);
        rv_group_members.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_group_members.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> toggleManager(adapter.getItem(position)));
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        presenter.postData("api/im/get_managers.html", new WalletRequestParams().build(),
                new ResponseParser().put("group_id", groupId).build(), ManagersVo.class);
    }

    private void toggleManager(FriendVo member) {
        // The owner is never toggled: role 400 is the IM SDK owner role, and ownerId, when passed,
        // is matched by id.
        if (member.role == 400 || member.identifier.equals(ownerId)) {
            return;
        }
        pendingMember = member;
        // Example: with managerIds ["u1"], tapping u1 posts remove_manager and tapping u2 posts
        // set_manager.
        String path = managerIds.contains(member.identifier) ? "api/im/remove_manager.html" : "api/im/set_manager.html";
        presenter.postData(path, new WalletRequestParams().build(),
                new ResponseParser().put("group_id", groupId).put("user_id", member.identifier).build(), BaseVo.class);
    }

    /**
     * Tells the group who became or stopped being an admin (settingType 1 set, 0 removed).
     */
    private void sendManagerNotice(FriendVo member, boolean isSet) {
        GroupMsgCustom notice = new GroupMsgCustom();
        notice.settingType = isSet ? 1 : 0;
        notice.settingAdministratorUserId = member.identifier;
        notice.settingAdministratorUserName = member.getNickName();
        MessageCustom messageCustom = new MessageCustom();
        messageCustom.businessID = "group_manager";
        messageCustom.version = TUIKitConstants.version;
        messageCustom.opUser = WrapperApplication.getUserInfo() != null ? WrapperApplication.getUserInfo().nick_name : "";
        // The notice is serialized into content, then the whole MessageCustom is serialized again
        // as the payload.
        messageCustom.content = new Gson().toJson(notice);
        // No send callback is passed, so the screen goes on without waiting for delivery.
        V2TIMManager.getMessageManager().sendMessage(MessageInfoUtil.buildGroupCustomMessage(new Gson().toJson(messageCustom)),
                null, groupId, 0, false, null, null);
    }

    private void showMembers() {
        GroupMembersActivity.loadGroupMembers(groupId, members -> {
            for (FriendVo member : members) {
                // Server admin ids only raise roles: a member below 300 becomes 300, the SDK admin
                // role, while the owner at 400 is left alone.
                if (managerIds.contains(member.identifier) && member.role < 300) {
                    member.role = 300;
                }
            }
            // Members load asynchronously, so the screen may already be closing when they arrive.
            if (!isFinishing()) {
                adapter.setNewInstance(members);
            }
        });
    }

    @Override
    public void showContentView(String request, BaseVo vo) {
        // Replies are told apart by request path, since every one comes through this method.
        if (request.contains("api/im/get_managers.html")) {
            managerIds = ((ManagersVo) vo).uids != null ? ((ManagersVo) vo).uids : new ArrayList<>();
            showMembers();
        } else if (pendingMember != null) {
            // Any other reply answers a set or remove request, and its path says which.
            boolean isSet = request.contains("api/im/set_manager.html");
            sendManagerNotice(pendingMember, isSet);
            pendingMember = null;
            // Refetches admin ids, which reruns showMembers and redraws the roles.
            loadData(null, getIntent());
        }
    }
}
