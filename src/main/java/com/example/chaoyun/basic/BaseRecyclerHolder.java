package com.example.chaoyun.basic;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * View holder of the app's BaseQuickAdapter lists.
 */
public class BaseRecyclerHolder extends BaseViewHolder {

    public BaseRecyclerHolder(View view) {
        super(view);
    }
}
