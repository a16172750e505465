/*
 * Shows each distribution entry as three text cells: name, value and ratio. The strings are used
 * as received; no totals or percentages are computed here.
 */
package com.example.chaoyun.module.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.BlockChainVo;

/**
 * Payout distribution rows of the pass wallet: name, value and share.
 */
public class PassCardAdapter extends BaseQuickAdapter<BlockChainVo.DistriPayoutBean, BaseViewHolder> {

    public PassCardAdapter() {
        super(R.layout.item_pass_card);
    }

    @Override
    protected void convert(BaseViewHolder holder, BlockChainVo.DistriPayoutBean item) {
        holder.setText(R.id.tv_name, item.name);
        holder.setText(R.id.tv_value, item.value);
        holder.setText(R.id.tv_ratio, item.ratio);
    }
}
