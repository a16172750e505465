package com.example.chaoyun.module.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.live.vo.SpecialEffectsVo;

/**
 * The tabs (beauty, filter) of the live beauty panel; one is selected.
 */
public class SpecialEffectsAdapter extends BaseQuickAdapter<SpecialEffectsVo, BaseViewHolder> {

    public SpecialEffectsAdapter() {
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
    protected void convert(BaseViewHolder holder, SpecialEffectsVo item) {
        holder.setText(R.id.tv_name, item.name);
        holder.itemView.setSelected(item.selected);
    }
}
