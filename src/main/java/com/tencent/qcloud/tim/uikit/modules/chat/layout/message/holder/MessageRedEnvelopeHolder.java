/*
 * Draws sent red envelopes and transfer status messages as clickable bubbles on top of the parent
 * holder's custom-message layout. Each bind parses the message's custom data as JSON into a
 * CustomVo and looks up its method in the two key lists; a method in neither list leaves the
 * parent's layout unchanged. Clicks post an ImCustomEvent on the default EventBus, except in
 * multi-select mode, where they select the row instead.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import core.wrapper.base.util.CacheDirectory;

import org.greenrobot.eventbus.EventBus;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.ImCustomEvent;
import com.tencent.qcloud.tim.uikit.base.ImCustomEventImi;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.vo.CustomVo;

/**
 * 红包、转账消息Holder：发出的红包（send_*）和转账（send_* / confirm_* / return_*）画成气泡，
 * 点击发出 ChatFragment 订阅的 {@link ImCustomEvent}；领取通知（open_*）按 {@link MessageCustomV2Holder} 显示
 */
public class MessageRedEnvelopeHolder extends MessageCustomV2Holder {

    /**
     * 发出的红包，点击时以同一个键发出（ChatFragment 按引用比较键，所以发出常量本身）
     */
    private static final String[] SENT_ENVELOPES = {
            ImCustomEventImi.send_single_small_change_red_envelope, ImCustomEventImi.send_group_small_change_red_envelope,
            ImCustomEventImi.send_single_block_chain_red_envelope, ImCustomEventImi.send_group_block_chain_red_envelope,
            ImCustomEventImi.send_single_gouwubi_red_envelope, ImCustomEventImi.send_group_gouwubi_red_envelope};
    /**
     * 转账的三种状态消息，点击都打开转账详情
     */
    private static final String[] TRANSFERS = {
            ImCustomEventImi.send_small_change_transfer_accounts, ImCustomEventImi.confirm_small_change_transfer_accounts,
            ImCustomEventImi.return_small_change_transfer_accounts, ImCustomEventImi.end_block_chain_transfer_accounts,
            ImCustomEventImi.confirm_block_chain_transfer_accounts, ImCustomEventImi.return_block_chain_transfer_accounts};

    public MessageRedEnvelopeHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void layoutViews(final MessageInfo msg, final int position, boolean isShowName, int mRoomId) {
        super.layoutViews(msg, position, isShowName, mRoomId);
        // Listeners left from a previous bind of this recycled holder are removed before deciding
        // whether this message gets one.
        rootView.setOnClickListener(null);
        rootView.setClickable(false);
        if (msg.getTimMessage().getCustomElem() == null || msg.getTimMessage().getCustomElem().getData() == null) {
            return;
        }
        CustomVo customVo = new Gson().fromJson(new String(msg.getTimMessage().getCustomElem().getData()), CustomVo.class);
        // find returns the matching constant from the list rather than the parsed string.
        String envelope = customVo == null ? null : find(SENT_ENVELOPES, customVo.method);
        String transfer = customVo == null ? null : find(TRANSFERS, customVo.method);
        if (envelope == null && transfer == null) {
            return;
        }
        // 群红包人人可抢，气泡对聊天中的每个人都显示
        iv_custom_imgs.setVisibility(View.VISIBLE);
        tv_custom_dess.setVisibility(View.VISIBLE);
        tv_red_envelope.setVisibility(View.VISIBLE);
        // One substring test picks the block-chain variant for both envelopes and transfers.
        boolean blockChain = customVo.method.contains("block_chain");
        final ImCustomEvent event;
        if (envelope != null) {
            iv_custom_imgs.setImageResource(blockChain ? R.drawable.tz : R.drawable.red_send);
            tv_custom_dess.setText(customVo.title);
            // Label example: a method containing block_chain shows s_through_red_envelop, one
            // containing gouwubi shows s_gwb_hb, and any other shows s_red_envelope.
            tv_red_envelope.setText(TUIKit.getAppContext().getString(blockChain ? R.string.s_through_red_envelop
                    : customVo.method.contains("gouwubi") ? R.string.s_gwb_hb : R.string.s_red_envelope));
            event = new ImCustomEvent(envelope, customVo.sid);
        } else {
            iv_custom_imgs.setImageResource(R.mipmap.transfer);
            // The method's prefix picks the text: confirm_ shows received, return_ shows returned,
            // and the rest show the title or the default transfer label.
            if (transfer.startsWith("confirm_")) {
                tv_custom_dess.setText(TUIKit.getAppContext().getString(R.string.s_transfer_received));
            } else if (transfer.startsWith("return_")) {
                tv_custom_dess.setText(TUIKit.getAppContext().getString(R.string.s_transfer_returned));
            } else {
                tv_custom_dess.setText(TextUtils.isEmpty(customVo.title) ? TUIKit.getAppContext().getString(R.string.s_transfer) : customVo.title);
            }
            tv_red_envelope.setText(TUIKit.getAppContext().getString(blockChain ? R.string.s_through_transfer : R.string.s_transfer));
            // The last argument tells whether the current user sent the transfer, and it is
            // computed when the row is bound.
            event = new ImCustomEvent(ImCustomEventImi.transfer_details, customVo.sid,
                    blockChain ? ImCustomEventImi.TYPE_TZ : ImCustomEventImi.TYPE_CHANGE,
                    CacheDirectory.getCurrentUserId().equals(customVo.send_user_id));
        }
        // 多选模式下点击气泡只选中这条消息
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null && adapter.isEditor()) {
                    // performClick runs the row listener set by MessageListAdapter, which toggles
                    // this message's selection.
                    itemView.performClick();
                } else {
                    EventBus.getDefault().post(event);
                }
            }
        };
        rootView.setOnClickListener(open);
        // The label gets the same listener, so taps on it behave like taps on the bubble.
        tv_red_envelope.setOnClickListener(open);
    }

    /**
     * @return keys 中与 method 相同的常量，没有时为 null
     */
    private static String find(String[] keys, String method) {
        // A linear scan that compares with equals; a null method matches no key.
        for (String key : keys) {
            if (key.equals(method)) {
                return key;
            }
        }
        return null;
    }
}
