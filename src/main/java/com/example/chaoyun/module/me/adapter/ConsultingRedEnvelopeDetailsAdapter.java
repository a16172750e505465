/*
 * Binds each opener of a red envelope to one row. The avatar is loaded through ImageLoader, and
 * the nickname, time and amount are shown as the server gives them.
 */
package com.example.chaoyun.module.me.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.webview.vo.ClickRedEnvelopesVo;

import app.ui.base.image.loader.ImageLoader;

/**
 * Who opened a news red envelope, with the amount and time.
 */
public class ConsultingRedEnvelopeDetailsAdapter extends BaseQuickAdapter<ClickRedEnvelopesVo.OpenListBean, BaseViewHolder> {

    /** hb_type2 of the envelope; set before the list. */
    public int redEnvelopeType;

    public ConsultingRedEnvelopeDetailsAdapter() {
        super(R.layout.item_red_envelope_details);
    }

    /**
     * Stored for callers only; convert draws every row without reading it.
     */
    public void setRedEnvelopeType(int redEnvelopeType) {
        this.redEnvelopeType = redEnvelopeType;
    }

    @Override
    protected void convert(BaseViewHolder holder, ClickRedEnvelopesVo.OpenListBean item) {
        ImageLoader.loadImage(getContext(), (ImageView) holder.getView(R.id.iv_head), item.header_image);
        holder.setText(R.id.tv_name, item.nick_name);
        holder.setText(R.id.tv_time, item.create_time);
        // money is set as received, with no number formatting or currency sign added here.
        holder.setText(R.id.tv_money, item.money);
    }
}
