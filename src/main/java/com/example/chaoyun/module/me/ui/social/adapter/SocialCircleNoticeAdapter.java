/*
 * Fills each notice row with the sender's avatar, nickname, notice text and time, and keeps no
 * state beyond the list it is given.
 */
package com.example.chaoyun.module.me.ui.social.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.NoticeListVo;

import app.ui.base.image.loader.ImageLoader;

/**
 * Social circle notices: who, what and when.
 */
public class SocialCircleNoticeAdapter extends BaseQuickAdapter<NoticeListVo.ListDTO, BaseViewHolder> {

    public SocialCircleNoticeAdapter() {
        // Every row inflates item_social_circle_notice; there is one view type.
        super(R.layout.item_social_circle_notice);
    }

    @Override
    protected void convert(BaseViewHolder holder, NoticeListVo.ListDTO item) {
        ImageLoader.loadImage(getContext(), (ImageView) holder.getView(R.id.iv_head), item.header_image);
        holder.setText(R.id.tv_name, item.nick_name);
        holder.setText(R.id.tv_contents, item.contents);
        holder.setText(R.id.tv_time, item.create_time);
    }
}
