/*
 * Lists the group's members, leaving out the owner. Tapping one opens a confirm dialog, and a yes
 * asks the IM SDK to transfer ownership. initView reads the group and owner ids and creates the
 * adapter, so the loadData callback depends on initView having run first. On success the screen
 * finishes with a result; on failure it only shows the SDK's error text and stays open.
 */
package com.example.chaoyun.module.im.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.adapter.GroupMemberAdapter;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

/**
 * Owner transfer: the owner picks a member, confirms, and the group passes to them. Result 3
 * tells the settings screens that the user is no longer the owner.
 */
public class MasterManagementRightActivity extends WrapperMvpActivity<CommonPresenter> {

    @BindView(R.id.rv_group_members)
    public RecyclerView rv_group_members;

    public String groupId;
    public String ownerId;
    public GroupMemberAdapter adapter;

    public static Intent newIntent(Context context, String groupId, String ownerId) {
        return new Intent(context, MasterManagementRightActivity.class).putExtra("groupId", groupId).putExtra("ownerId", ownerId);
    }

    @Override
    public int getViewLayout() {
        // Reuses the group members layout, which is why the bound RecyclerView shares its id with
        // GroupMembersActivity.
        return R.layout.activity_group_members;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle("群主管理权转让");
        groupId = intent.getStringExtra("groupId");
        ownerId = intent.getStringExtra("ownerId");
        adapter = new GroupMemberAdapter(false);
        rv_group_members.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_group_members.setAdapter(adapter);
        // The position indexes the filtered list set in loadData, so the owner can never be
        // picked.
        adapter.setOnItemClickListener((a, view, position) -> confirmTransfer(adapter.getItem(position)));
    }

    private void confirmTransfer(FriendVo member) {
        // The negative button has a null listener, so tapping 取消 just closes the dialog and
        // nothing is sent.
        new AlertDialog.Builder(mActivity)
                .setMessage("确定将群主转让给" + member.getNickName() + "？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> V2TIMManager.getGroupManager().transferGroupOwner(groupId, member.identifier, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        showToast("转让成功");
                        // The result must be set before finish(), or the caller gets the default
                        // canceled result.
                        setResult(3);
                        finish();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // On failure the screen stays open, so the user can pick another member or
                        // retry.
                        showToast(desc);
                    }
                }))
                .show();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Members arrive through a callback, and the owner is removed by id. For example, members
        // A, B, C with ownerId A give the list B, C.
        GroupMembersActivity.loadGroupMembers(groupId, members -> {
            List<FriendVo> others = new ArrayList<>();
            for (FriendVo member : members) {
                if (!member.identifier.equals(ownerId)) {
                    others.add(member);
                }
            }
            // The callback may arrive after the user has left, so the adapter is updated only
            // while the activity is not finishing.
            if (!isFinishing()) {
                adapter.setNewInstance(others);
            }
        });
    }

    @Override
    public void showContentView(String request, BaseVo vo) {
    }
}
