/*
 * loadData turns the friend list into rows. A tap asks for confirmation, and send builds messages
 * from type and the "content" extra, then sends each one to the chosen user. Every send callback
 * goes through onSent, which counts down a shared counter and acts once the last one reports. If
 * none failed, it toasts and closes with result 23. Otherwise it shows the last error and stays
 * open. Forwarding reads ChatFragment.forwardMessageList at send time, so that list must still
 * hold the chosen messages then.
 */
package com.example.chaoyun.module.im.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.adapter.GroupMemberAdapter;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.vo.ConsultingVo;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;
import com.tencent.qcloud.tim.uikit.modules.vo.ShareFriendVo;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

/**
 * Sends something to a friend picked from the friend list. type 8 forwards the messages chosen
 * in the chat (ChatFragment.forwardMessageList), 9 a short video card, 5 news cards and 1 a
 * platform card. After sending the screen closes with RESULT_OK.
 */
public class SendFriendActivity extends WrapperMvpActivity<CommonPresenter> {

    /**
     * These are the values of the "type" extra, and a missing extra reads as TYPE_FORWARD. send
     * checks only TYPE_FORWARD; for the other types it goes by the shape of content.
     */
    public static final int TYPE_SHARE_PLATFORM = 1;
    public static final int TYPE_SHARE_NEWS = 5;
    public static final int TYPE_FORWARD = 8;
    public static final int TYPE_SHARE_VIDEO = 9;

    @BindView(R.id.rv_send_friend)
    public RecyclerView rv_send_friend;

    public int type;
    public GroupMemberAdapter adapter;

    public static Intent newIntent(Context context, int type) {
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
        // From an Activity, no flag is added.
        return new Intent(context, SendFriendActivity.class).putExtra("type", type)
                .addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static Intent newIntent(Context context, VideoListVo.ListBean video, int type) {
        return newIntent(context, type).putExtra("content", video);
    }

    public static Intent getConsultingIntent(Context context, List<ConsultingVo> list, int type) {
        // The list is copied into an ArrayList so it goes in as one Serializable extra, which send
        // turns into one message per card.
        return newIntent(context, type).putExtra("content", new ArrayList<>(list));
    }

    public static Intent getShareFriendIntent(Context context, ShareFriendVo shareFriendVo, int type) {
        return newIntent(context, type).putExtra("content", shareFriendVo);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_send_friend;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle("选择好友");
        type = intent.getIntExtra("type", TYPE_FORWARD);
        adapter = new GroupMemberAdapter(false);
        rv_send_friend.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_send_friend.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> confirmSend(adapter.getItem(position)));
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> friends) {
                List<FriendVo> list = new ArrayList<>();
                for (V2TIMFriendInfo info : friends) {
                    FriendVo friend = new FriendVo();
                    friend.identifier = info.getUserID();
                    // There is no user-id fallback here. confirmSend shows the id when the name is
                    // empty.
                    friend.nickName = !TextUtils.isEmpty(info.getFriendRemark()) ? info.getFriendRemark()
                            : info.getUserProfile() != null ? info.getUserProfile().getNickName() : null;
                    friend.faceUrl = info.getUserProfile() != null ? info.getUserProfile().getFaceUrl() : null;
                    list.add(friend);
                }
                // The reply can arrive after the screen has started closing, in which case the
                // adapter is left alone.
                if (!isFinishing()) {
                    adapter.setNewInstance(list);
                }
            }

            @Override
            public void onError(int code, String desc) {
                showToast(desc);
            }
        });
    }

    private void confirmSend(FriendVo friend) {
        new AlertDialog.Builder(mActivity)
                .setMessage("发送给" + (TextUtils.isEmpty(friend.getNickName()) ? friend.identifier : friend.getNickName()) + "？")
                .setNegativeButton("取消", null)
                .setPositiveButton("发送", (dialog, which) -> send(friend.identifier))
                .show();
    }

    @SuppressWarnings("unchecked")
    private void send(String userId) {
        V2TIMMessageManager manager = V2TIMManager.getMessageManager();
        Serializable content = getIntent().getSerializableExtra("content");
        List<V2TIMMessage> messages = new ArrayList<>();
        // Forwarded messages are rebuilt with copyMessage, and kinds it can't copy are dropped.
        // Forwarding five messages, one of them unsupported, sends four.
        if (type == TYPE_FORWARD) {
            for (MessageInfo info : ChatFragment.forwardMessageList) {
                V2TIMMessage copy = copyMessage(manager, info.getTimMessage());
                if (copy != null) {
                    messages.add(copy);
                }
            }
        } else if (content instanceof List) {
            // Each card is serialized to JSON with Gson and sent as those bytes in a custom
            // message.
            for (Object card : (List<Object>) content) {
                messages.add(manager.createCustomMessage(new Gson().toJson(card).getBytes()));
            }
        } else if (content != null) {
            messages.add(manager.createCustomMessage(new Gson().toJson(content).getBytes()));
        }
        // Nothing to send still closes with result 23. This happens, for example, when every
        // forwarded message was dropped.
        if (messages.isEmpty()) {
            showToast("没有可发送的内容");
            setResult(23); // what the web view's share (request 23) reads as "sent to a friend"
            finish();
            return;
        }
        // One-element arrays let the callbacks share a counter and the last error. pending starts
        // at the number of messages.
        final int[] pending = {messages.size()};
        final String[] error = {null};
        for (V2TIMMessage message : messages) {
            manager.sendMessage(message, userId, null, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onSuccess(V2TIMMessage sent) {
                    onSent(pending, error);
                }

                @Override
                public void onError(int code, String desc) {
                    // A failure with an empty description uses its numeric code as the error text.
                    error[0] = TextUtils.isEmpty(desc) ? String.valueOf(code) : desc;
                    onSent(pending, error);
                }
            });
        }
    }

    private void onSent(int[] pending, String[] error) {
        // Every callback, success or failure, counts down, and work happens only on the last one.
        // With 3 messages and the second failing, the count goes 3→2→1→0 and then that failure's
        // text is shown.
        if (--pending[0] > 0 || isFinishing()) {
            return;
        }
        if (error[0] != null) {
            showToast(error[0]);
            // On any failure, the screen stays open and no result is set, so another friend can be
            // picked.
            return;
        }
        showToast("已发送");
        setResult(23); // what the web view's share (request 23) reads as "sent to a friend"
        finish();
    }

    /**
     * A new message with the same content; null for kinds that cannot be sent again.
     */
    private static V2TIMMessage copyMessage(V2TIMMessageManager manager, V2TIMMessage source) {
        // A MessageInfo without a V2TIM message yields null and is skipped by send.
        if (source == null) {
            return null;
        }
        switch (source.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                return manager.createTextMessage(source.getTextElem().getText());
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                // A received image or video has no local file: the IM forwards its uploaded copy.
                return manager.createForwardMessage(source);
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                // The custom payload bytes are reused as they are.
                return manager.createCustomMessage(source.getCustomElem().getData());
            default:
                return null;
        }
    }

    @Override
    public void showContentView(String request, BaseVo vo) {
    }
}
