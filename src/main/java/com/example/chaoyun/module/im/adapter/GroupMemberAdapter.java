/*
 * Binds FriendVo entries to item_group_member rows. toggle flips an entry's id in checkedIds and
 * rebinds that row. convert reads checkedIds to set the checkbox, which is hidden unless the
 * adapter is selectable.
 */
package com.example.chaoyun.module.im.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chaoyun.R;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;

import java.util.HashSet;
import java.util.Set;

import app.ui.base.image.loader.ImageLoader;

/**
 * Friends or group members: avatar, name, a tag (such as "群主") and, in selection mode, a check.
 */
public class GroupMemberAdapter extends BaseQuickAdapter<FriendVo, BaseViewHolder> {

    /**
     * Ids of the checked entries; only shown when selectable.
     */
    public final Set<String> checkedIds = new HashSet<>();
    public boolean selectable;

    public GroupMemberAdapter(boolean selectable) {
        super(R.layout.item_group_member);
        this.selectable = selectable;
    }

    public void toggle(int position) {
        FriendVo item = getItem(position);
        // remove returns false when the id was not checked, so this one call either unchecks or,
        // on false, checks.
        if (!checkedIds.remove(item.identifier)) {
            checkedIds.add(item.identifier);
        }
        // Rebinding only this row redraws its checkbox from checkedIds.
        notifyItemChanged(position);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FriendVo item) {
        ImageLoader.loadImage(getContext(), (ImageView) holder.getView(R.id.iv_member_head), item.getFaceUrl());
        // The name falls back from name card to nickname to identifier: no card and nickname "Amy"
        // shows "Amy".
        holder.setText(R.id.tv_member_name, !TextUtils.isEmpty(item.nameCard) ? item.nameCard
                : !TextUtils.isEmpty(item.getNickName()) ? item.getNickName() : item.identifier);
        // Role 400 is tagged as group owner and 300 as admin; any other role gets an empty tag.
        String tag = item.role == 400 ? "群主" : item.role == 300 ? "管理员" : "";
        holder.setText(R.id.tv_member_tag, tag);
        holder.setGone(R.id.cb_member, !selectable);
        ((CheckBox) holder.getView(R.id.cb_member)).setChecked(checkedIds.contains(item.identifier));
    }
}
