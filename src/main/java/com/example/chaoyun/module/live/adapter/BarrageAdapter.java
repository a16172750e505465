package com.example.chaoyun.module.live.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.live.vo.MessageVo;

/**
 * Barrage lines of a live room: "name: text", or only the text for a system line without sender.
 */
public class BarrageAdapter extends BaseQuickAdapter<MessageVo, BaseViewHolder> {

    /** The logged-in user, whose own lines are marked as selected. */
    public String loginUser;

    public BarrageAdapter() {
        super(R.layout.item_barrage);
    }

    public void setLoginUser(String loginUser) {
        this.loginUser = loginUser;
    }

    /** Appends a line at the bottom. */
    public void addMessage(MessageVo message) {
        addData(message);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageVo item) {
        String name = TextUtils.isEmpty(item.nick_name) ? item.user_id : item.nick_name;
        holder.setText(R.id.tv_barrage, TextUtils.isEmpty(name) ? item.text : name + "：" + item.text);
        holder.getView(R.id.tv_barrage).setSelected(!TextUtils.isEmpty(loginUser) && loginUser.equals(item.user_id));
    }
}
