package com.example.chaoyun.module.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.ScreeningTypeVo;

/**
 * Filter choices of the hosted wallet list; exactly one is selected.
 */
public class ScreeningTypeAdapter extends BaseQuickAdapter<ScreeningTypeVo, BaseViewHolder> {

    public ScreeningTypeAdapter() {
        super(R.layout.item_screening_type);
    }

    @Override
    protected void convert(BaseViewHolder holder, ScreeningTypeVo item) {
        holder.setText(R.id.tv_screening_type, item.name);
        holder.getView(R.id.tv_screening_type).setSelected(item.selected);
    }

    public void selectPosition(int position) {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).selected = i == position;
        }
        notifyDataSetChanged();
    }

    /**
     * The position of the selected choice, which is the type the server filters by (0 all, 1
     * income, 2 spending).
     */
    public int getSelectedType() {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).selected) {
                return i;
            }
        }
        return 0;
    }
}
