/*
 * Renders a custom red-envelope notice inside a chat message list. layoutViews decodes the
 * message's custom element bytes as JSON into a CustomVo and shows the card only to its sender or
 * recipient. It picks the label and icon from the method and wires a click that posts an
 * ImCustomEvent carrying the matching red-envelope key and the sid. In group rooms (mRoomId 1) it
 * reads a comma-separated id list from default MMKV under "group_is_simi" and replaces listed
 * users' nicknames with "*".
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import core.wrapper.base.util.CacheDirectory;

import org.greenrobot.eventbus.EventBus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.ImCustomEvent;
import com.tencent.qcloud.tim.uikit.base.ImCustomEventImi;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.vo.CustomVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 自定义消息Holder
 */
public class MessageCustomV2Holder extends MessageEmptyHolder {

    /**
     * Each one is set from rootView in initVariableViews. layoutViews calls them without null
     * checks, so binding has to come first.
     */
    public ImageView iv_custom_imgs;
    public TextView tv_custom_dess;
    public TextView tv_red_envelope;


    public MessageCustomV2Holder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_custom_text_v2;
    }

    @Override
    public void initVariableViews() {

        iv_custom_imgs = rootView.findViewById(R.id.iv_custom_imgs);
        tv_custom_dess = rootView.findViewById(R.id.tv_custom_dess);
        tv_red_envelope = rootView.findViewById(R.id.tv_red_envelope);
    }

    @Override
    public void layoutViews(final MessageInfo msg, final int position, boolean isShowName, int mRoomId) {
        // Base layout runs first; the rest of this method handles only the custom card views.
        super.layoutViews(msg, position, isShowName, mRoomId);
        CustomVo customVo = null;
        // Both the element and its data are checked. With either missing, customVo stays null and
        // none of the three views is touched.
        if (msg.getTimMessage().getCustomElem() != null && msg.getTimMessage().getCustomElem().getData() != null) {
            // The bytes decode with the platform default charset.
            String json = new String(msg.getTimMessage().getCustomElem().getData());
            Gson gson = new Gson();
            customVo = gson.fromJson(json, CustomVo.class);
        }
        if (customVo != null) {
            String user_id = CacheDirectory.getCurrentUserId();
            // Only the sender or recipient sees the card; for any other user the three views are
            // hidden.
            if (customVo.send_user_id.equals(user_id) || customVo.to_user_id.equals(user_id)) {
                iv_custom_imgs.setVisibility(View.VISIBLE);
                tv_custom_dess.setVisibility(View.VISIBLE);
                tv_red_envelope.setVisibility(View.VISIBLE);

                // Each pair of open_* methods (single and group) sets its own label. Small change
                // and gouwubi both use the red_send icon, and block chain uses tz. A method
                // outside these six leaves the text and image as they were.
                if (customVo.method.equals(ImCustomEventImi.open_group_small_change_red_envelope) || customVo.method.equals(ImCustomEventImi.open_single_small_change_red_envelope)) {
                    tv_red_envelope.setText(TUIKit.getAppContext().getString(R.string.s_red_envelope));
                    iv_custom_imgs.setImageResource(R.drawable.red_send);
                }
                if (customVo.method.equals(ImCustomEventImi.open_single_block_chain_red_envelope) || customVo.method.equals(ImCustomEventImi.open_group_block_chain_red_envelope)) {
                    tv_red_envelope.setText(TUIKit.getAppContext().getString(R.string.s_through_red_envelop));
                    iv_custom_imgs.setImageResource(R.drawable.tz);
                }
                if (customVo.method.equals(ImCustomEventImi.open_single_gouwubi_red_envelope) || customVo.method.equals(ImCustomEventImi.open_group_gouwubi_red_envelope)) {
                    tv_red_envelope.setText(TUIKit.getAppContext().getString(R.string.s_gwb_hb));
                    iv_custom_imgs.setImageResource(R.drawable.red_send);
                }
                // customVo is assigned after its null initialisation, so it isn't effectively
                // final; the anonymous listener needs this final copy.
                CustomVo finalCustomVo = customVo;
                tv_red_envelope.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // The click maps the method to an event key the same way: small change to
                        // red_envelop, block chain to tx_red_envelop, gouwubi to gwb_red_envelop,
                        // each with the sid.
                        if (finalCustomVo.method.equals(ImCustomEventImi.open_group_small_change_red_envelope) || finalCustomVo.method.equals(ImCustomEventImi.open_single_small_change_red_envelope)){
                            EventBus.getDefault().post(new ImCustomEvent(ImCustomEventImi.red_envelop,finalCustomVo.sid));
                        }
                        if (finalCustomVo.method.equals(ImCustomEventImi.open_single_block_chain_red_envelope) || finalCustomVo.method.equals(ImCustomEventImi.open_group_block_chain_red_envelope)){
                            EventBus.getDefault().post(new ImCustomEvent(ImCustomEventImi.tx_red_envelop,finalCustomVo.sid));
                        }
                        if (finalCustomVo.method.equals(ImCustomEventImi.open_single_gouwubi_red_envelope) || finalCustomVo.method.equals(ImCustomEventImi.open_group_gouwubi_red_envelope)){
                            EventBus.getDefault().post(new ImCustomEvent(ImCustomEventImi.gwb_red_envelop,finalCustomVo.sid));
                        }
                    }
                });
                MMKV mmkv = MMKV.defaultMMKV();
                // A flag of 0 shows the real nickname and 1 replaces it with "*". Outside group
                // rooms both flags stay 0.
                int to_user_secret=0,send_user_secret=0;
                // 群聊中隐藏私密成员的昵称
                if (mRoomId == 1) {
                    // For example, "u1,u3" splits into [u1, u3]; if to_user_id is u3,
                    // to_user_secret becomes 1.
                    String group_is_simi = mmkv.decodeString("group_is_simi", "");
                    String[] group_is_simi_arr = group_is_simi.split(",");
                    List<String> group_is_simi_list  = new ArrayList<>(Arrays.asList(group_is_simi_arr));
                    if (group_is_simi_list.size()!=0){
                        for (int i = 0; i < group_is_simi_list.size(); i++) {
                            if (customVo.to_user_id.equals(group_is_simi_list.get(i))){
                                to_user_secret = 1;
                            }
                            if (customVo.send_user_id.equals(group_is_simi_list.get(i))){
                                send_user_secret = 1;
                            }
                        }
                    }
                }
                // There are three viewer cases. A user who is only the sender sees
                // s_did_you_receive with the recipient's name, and one who is only the recipient
                // sees s_pick_up_your with the sender's name. A user who is both sees s_you_picked
                // with no name.
                if (customVo.send_user_id.equals(user_id) && !customVo.to_user_id.equals(user_id)) {
                    tv_custom_dess.setText(String.format(TUIKit.getAppContext().getString(R.string.s_did_you_receive), to_user_secret == 0 ? customVo.to_user_nick_name : "*"));
                } else if (!customVo.send_user_id.equals(user_id) && customVo.to_user_id.equals(user_id)) {
                    tv_custom_dess.setText(String.format(TUIKit.getAppContext().getString(R.string.s_pick_up_your), send_user_secret == 0 ? customVo.send_user_nick_name : "*"));
                } else if (customVo.send_user_id.equals(user_id) && customVo.to_user_id.equals(user_id)){
                    tv_custom_dess.setText(TUIKit.getAppContext().getString(R.string.s_you_picked));
                }
            } else {
                iv_custom_imgs.setVisibility(View.GONE);
                tv_custom_dess.setVisibility(View.GONE);
                tv_red_envelope.setVisibility(View.GONE);
            }
        }
    }
}
