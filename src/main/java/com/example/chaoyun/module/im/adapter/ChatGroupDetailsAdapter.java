/*
 * Binds group members and two placeholder cells to item_chat_group_details. A placeholder shows an
 * add or remove icon with no name. A member shows its avatar and nickname.
 */
package com.example.chaoyun.module.im.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chaoyun.R;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;

import app.ui.base.image.loader.ImageLoader;

/**
 * Member grid of the group settings. The entries "-1" and "-2" are the add and remove cells.
 */
public class ChatGroupDetailsAdapter extends BaseQuickAdapter<FriendVo, BaseViewHolder> {

    public ChatGroupDetailsAdapter() {
        super(R.layout.item_chat_group_details);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FriendVo item) {
        // Only the identifiers "-1" and "-2" mark placeholders; any other value, null included, is
        // bound as a member.
        boolean isCell = "-1".equals(item.identifier) || "-2".equals(item.identifier);
        holder.setGone(R.id.iv_cgd_img, isCell);
        holder.setGone(R.id.iv_cgd_add_group, !isCell);
        holder.setText(R.id.tv_cgd_name, isCell ? "" : item.getNickName());
        if (isCell) {
            // -1 gets the add icon; -2, the only other placeholder, gets the delete icon.
            holder.setImageResource(R.id.iv_cgd_add_group, "-1".equals(item.identifier) ? R.mipmap.add_group_s : R.mipmap.delete_group_s);
        } else {
            ImageLoader.loadImage(getContext(), (ImageView) holder.getView(R.id.iv_cgd_img), item.getFaceUrl());
        }
    }
}
