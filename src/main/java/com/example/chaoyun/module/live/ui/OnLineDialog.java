/*
 * Shows the members of an IM group in a list built in code, filled through the IM SDK's group
 * manager. onCreateView reads the arguments, creates the list and its adapter, then calls
 * onRefresh. onRefresh requests the members with the ALL filter; on success it replaces the
 * adapter data, and on failure it toasts the error text. The adapter field is shared between the
 * view setup and the asynchronous callback.
 */
package com.example.chaoyun.module.live.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;

/**
 * The audience of a live room: the members of its IM group, reloaded by onRefresh.
 */
public class OnLineDialog extends DialogFragment {

    public String liveId;
    public String groupId;
    /**
     * liveId, openGift and type are kept from the arguments; only groupId drives the loading here.
     */
    public int openGift;
    public int type;
    public MemberAdapter adapter;

    public static OnLineDialog newInstance(String liveId, String groupId, int openGift, int type) {
        OnLineDialog dialog = new OnLineDialog();
        Bundle bundle = new Bundle();
        bundle.putString("liveId", liveId);
        bundle.putString("groupId", groupId);
        bundle.putInt("openGift", openGift);
        bundle.putInt("type", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        liveId = args.getString("liveId");
        groupId = args.getString("groupId");
        openGift = args.getInt("openGift");
        type = args.getInt("type");
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new MemberAdapter();
        list.setAdapter(adapter);
        // This must come after adapter is assigned, because onRefresh returns early while adapter
        // is null.
        onRefresh();
        return list;
    }

    /** Loads the group members again. */
    public void onRefresh() {
        // Covers calls made before onCreateView or with no group id: nothing is requested and the
        // list keeps its current rows.
        if (TextUtils.isEmpty(groupId) || adapter == null) {
            return;
        }
        // The 0 is the start sequence, so the request reads from the beginning of the member list.
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, 0,
                new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                    @Override
                    public void onSuccess(V2TIMGroupMemberInfoResult result) {
                        if (adapter != null) {
                            // The result is copied into a new ArrayList so the adapter holds its
                            // own list; setNewInstance replaces every row rather than appending.
                            adapter.setNewInstance(new ArrayList<>(result.getMemberInfoList()));
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // The callback can arrive after the dialog is detached, and then there is
                        // no context for the toast.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), desc, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * One member per line: name card, else nickname, else user id.
     */
    public static class MemberAdapter extends BaseQuickAdapter<V2TIMGroupMemberFullInfo, BaseViewHolder> {
        public MemberAdapter() {
            // Uses the platform one-line item layout, whose text view is android.R.id.text1.
            super(android.R.layout.simple_list_item_1);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, V2TIMGroupMemberFullInfo item) {
            // TextUtils.isEmpty treats null as empty. For example, an empty name card with
            // nickname "Lee" shows "Lee", and if both are empty the user id shows.
            String name = !TextUtils.isEmpty(item.getNameCard()) ? item.getNameCard()
                    : !TextUtils.isEmpty(item.getNickName()) ? item.getNickName() : item.getUserID();
            holder.setText(android.R.id.text1, name);
        }
    }
}
