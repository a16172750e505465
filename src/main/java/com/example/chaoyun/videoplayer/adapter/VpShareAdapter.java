package com.example.chaoyun.videoplayer.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.videoplayer.vo.VpShareVo;

/**
 * Cells of the video share panel: icon and name. It also keeps whether the video is a favorite.
 */
public class VpShareAdapter extends BaseQuickAdapter<VpShareVo, BaseViewHolder> {

    /** 1: the video is a favorite. */
    public int favorite;

    public VpShareAdapter() {
        super(R.layout.item_vp_share);
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, VpShareVo item) {
        holder.setImageResource(R.id.iv_share_icon, item.icon);
        holder.setText(R.id.tv_share_name, item.name);
    }
}
