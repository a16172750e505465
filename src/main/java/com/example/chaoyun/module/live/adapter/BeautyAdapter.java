package com.example.chaoyun.module.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.live.vo.BeautyVo;

/**
 * The beauty items (smooth, natural, pitu, whiteness, ruddiness) of the live beauty panel; one is selected.
 */
public class BeautyAdapter extends BaseQuickAdapter<BeautyVo, BaseViewHolder> {

    public BeautyAdapter() {
        super(R.layout.item_live_effect);
    }

    /** Selects the item at position and deselects the others. */
    public void setSelectedPosition(int position) {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).selected = i == position;
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, BeautyVo item) {
        holder.setImageResource(R.id.iv_icon, item.iconRes);
        holder.setText(R.id.tv_name, item.name);
        holder.itemView.setSelected(item.selected);
    }
}
