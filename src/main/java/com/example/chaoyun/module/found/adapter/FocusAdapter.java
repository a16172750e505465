/*
 * Binds each followed platform to an item_focus row, loading its picture into the image view and
 * its name into the text view; LoadMoreModule gives the adapter the library's paging support.
 */
package com.example.chaoyun.module.found.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chaoyun.R;
import com.valrabex.wrapper.vo.PlatformBaseVo;

import app.ui.base.image.loader.ImageLoader;

/**
 * Rows of the followed platforms: logo and name.
 */
public class FocusAdapter extends BaseQuickAdapter<PlatformBaseVo, BaseViewHolder> implements LoadMoreModule {

    public FocusAdapter() {
        // Every row inflates item_focus.
        super(R.layout.item_focus);
    }

    @Override
    protected void convert(BaseViewHolder holder, PlatformBaseVo item) {
        ImageLoader.loadImage(getContext(), (ImageView) holder.getView(R.id.iv_platform_picture), item.platform_picture);
        holder.setText(R.id.tv_platform_name, item.platform_name);
    }
}
