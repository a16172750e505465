package com.example.chaoyun.module.im.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.im.vo.RedEnvelopeDetailVo;

import app.ui.base.image.loader.ImageLoader;

/**
 * Who opened a single-chat red envelope: avatar, name, time and amount.
 */
public class SingleChatRedEnvelopeDetailsAdapter extends BaseQuickAdapter<RedEnvelopeDetailVo.OpenListBean, BaseViewHolder> {

    /**
     * Kind of envelope: 0 change, 1 pass card, 2 shopping coin.
     */
    public int type;

    public SingleChatRedEnvelopeDetailsAdapter() {
        super(R.layout.item_red_envelope_details);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RedEnvelopeDetailVo.OpenListBean item) {
        ImageLoader.loadImage(getContext(), (ImageView) holder.getView(R.id.iv_red_details_head), item.header_image);
        holder.setText(R.id.tv_red_details_name, item.nick_name);
        holder.setText(R.id.tv_red_details_time, item.open_time);
        holder.setText(R.id.tv_red_details_amount, item.amount);
    }
}
