/*
 * Renders one month per row and supports load-more paging through LoadMoreModule. The month text
 * comes straight from createtimeV2.
 */
package com.example.chaoyun.module.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.HostingVo;

/**
 * Hosted wallet rows, one per month: the month with its income and spending.
 */
public class HostingAdapter extends BaseQuickAdapter<HostingVo.ListBean, BaseViewHolder> implements LoadMoreModule {

    public HostingAdapter() {
        super(R.layout.item_hosting);
    }

    @Override
    protected void convert(BaseViewHolder holder, HostingVo.ListBean item) {
        holder.setText(R.id.tv_time, item.createtimeV2);
        // String.valueOf turns income into the text passed to the s_income format string, whatever
        // its type; payout goes through s_spending the same way.
        holder.setText(R.id.tv_income, String.format(getContext().getString(R.string.s_income), String.valueOf(item.income)));
        holder.setText(R.id.tv_spending, String.format(getContext().getString(R.string.s_spending), String.valueOf(item.payout)));
    }
}
