/*
 * Fills each grid cell with the video's cover image, loaded by ImageLoader, and its description.
 * LoadMoreModule lets further pages be appended to the grid.
 */
package com.example.chaoyun.module.me.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.VideoListVo;

import app.ui.base.image.loader.ImageLoader;

/**
 * Video grid of a user's home (works or likes): the cover of each video.
 */
public class UserHomeAdapter extends BaseQuickAdapter<VideoListVo.ListBean, BaseViewHolder> implements LoadMoreModule {

    public UserHomeAdapter() {
        super(R.layout.item_user_home);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoListVo.ListBean item) {
        // Rows are recycled, so the cover is loaded on every bind to replace the image of the
        // video shown before.
        ImageLoader.loadImage(getContext(), (ImageView) holder.getView(R.id.iv_cover_image), item.cover_image);
        holder.setText(R.id.tv_description, item.description);
    }
}
