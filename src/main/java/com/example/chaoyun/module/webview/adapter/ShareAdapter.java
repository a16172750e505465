/*
 * Fills each share-panel row in item_share with its drawable and name, and marks the icon at
 * adapter position 4 as selected according to favoriteChecked. setFavoriteChecked stores that
 * flag, copies it into the item's isCollection and redraws the list.
 */
package com.example.chaoyun.module.webview.adapter;

import app.ui.base.util.ResourceUtils;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;
import com.example.chaoyun.module.webview.vo.ShareVo;

public class ShareAdapter extends BaseQuickAdapter<ShareVo, BaseRecyclerHolder> {

    public boolean favoriteChecked;

    public ShareAdapter() {
        super(R.layout.item_share);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, ShareVo item) {
        ImageView ivImg = helper.getView(R.id.iv_share_img);
        ivImg.setImageDrawable(ResourceUtils.getDrawable(item.img));
        helper.setText(R.id.tv_share_name, item.name);
        // The favorite entry sits at position 4
        if (helper.getAdapterPosition() == 4) {
            ivImg.setSelected(favoriteChecked);
        } else {
            // Recycled views can still carry the selected state from position 4, so every other
            // position clears it explicitly.
            ivImg.setSelected(false);
        }
    }

    public void setFavoriteChecked(boolean favoriteChecked) {
        this.favoriteChecked = favoriteChecked;
        // The item is changed and the list redrawn only when at least five items exist and the
        // fifth has webId "favorite". Otherwise the flag is stored and applied on the next bind.
        if (getData().size() >= 5 && getData().get(4).webId.equals("favorite")) {
            getItem(4).isCollection = favoriteChecked;
            notifyDataSetChanged();
        }
    }
}
