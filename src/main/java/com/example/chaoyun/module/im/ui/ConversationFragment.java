package com.example.chaoyun.module.im.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chaoyun.MainActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.ImEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息：IM 会话列表（最后一条消息、未读数），点击进入聊天。会话变化由 ImEvent 8 推来。
 * 列表上方显示未处理的好友申请数（MMKV new_friend_number，ImEvent 6/14/28 时刷新），点击验证申请。
 */
public class ConversationFragment extends Fragment {

    public final List<V2TIMConversation> conversations = new ArrayList<>();
    public BaseQuickAdapter<V2TIMConversation, BaseViewHolder> adapter;
    public TextView tvNewFriend;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation, container, false);
        tvNewFriend = view.findViewById(R.id.tv_new_friend);
        tvNewFriend.setOnClickListener(v -> openFriendApplication());
        RecyclerView recyclerView = view.findViewById(R.id.rv_conversation);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<V2TIMConversation, BaseViewHolder>(R.layout.item_conversation, conversations) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, V2TIMConversation item) {
                MessageInfo last = MessageInfoUtil.createMessageInfo(item.getLastMessage());
                holder.setText(R.id.tv_conversation_name, item.getShowName())
                        .setText(R.id.tv_conversation_last, last != null ? String.valueOf(last.getExtra()) : "")
                        .setText(R.id.tv_conversation_unread, String.valueOf(item.getUnreadCount()))
                        .setGone(R.id.tv_conversation_unread, item.getUnreadCount() == 0);
                holder.getView(R.id.tv_conversation_delete).setOnClickListener(v -> deleteConversation(item));
            }
        };
        adapter.setOnItemClickListener((a, v, position) -> {
            V2TIMConversation conversation = conversations.get(position);
            ChatInfo chatInfo = new ChatInfo();
            boolean group = conversation.getType() == V2TIMConversation.V2TIM_GROUP;
            chatInfo.setType(group ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C);
            chatInfo.setId(group ? conversation.getGroupID() : conversation.getUserID());
            chatInfo.setChatName(conversation.getShowName());
            startActivity(ChatActivity.newIntent(getActivity(), chatInfo, 0));
        });
        recyclerView.setAdapter(adapter);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadConversations();
        showNewFriendCount();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void loadConversations() {
        if (!WrapperApplication.isImLoggedIn()) {
            return;
        }
        WrapperApplication.getImManager().getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                conversations.clear();
                conversations.addAll(result.getConversationList());
                showConversations();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /** 侧滑菜单的删除：删掉会话及其消息，列表去掉这一行 */
    private void deleteConversation(V2TIMConversation conversation) {
        WrapperApplication.getImManager().getConversationManager().deleteConversation(conversation.getConversationID(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                conversations.remove(conversation);
                showConversations();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /** ImEvent 8 带来变化的会话：替换同 id 的会话，新会话放在最前 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImEvent(ImEvent event) {
        if (event.im_State == 6 || event.im_State == 14 || event.im_State == 28) {
            showNewFriendCount();
        }
        if (event.im_State != 8 || event.conversationList == null) {
            return;
        }
        for (V2TIMConversation changed : event.conversationList) {
            for (int i = conversations.size() - 1; i >= 0; i--) {
                if (conversations.get(i).getConversationID().equals(changed.getConversationID())) {
                    conversations.remove(i);
                }
            }
            conversations.add(0, changed);
        }
        showConversations();
    }

    public void showConversations() {
        adapter.notifyDataSetChanged();
        int unread = 0;
        for (V2TIMConversation conversation : conversations) {
            unread += conversation.getUnreadCount();
        }
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setUnreadCount(unread);
        }
    }

    public void showNewFriendCount() {
        int count = WrapperApplication.getDefaultMmkv().decodeInt("new_friend_number", 0);
        tvNewFriend.setText(getString(R.string.s_im_new_friends, count));
        tvNewFriend.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /** 打开最早一条收到的好友申请的验证页 */
    private void openFriendApplication() {
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<V2TIMFriendApplicationResult>() {
            @Override
            public void onSuccess(V2TIMFriendApplicationResult result) {
                for (V2TIMFriendApplication application : result.getFriendApplicationList()) {
                    if (application.getType() == V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN && getActivity() != null) {
                        startActivity(AddFriendActivity.buildIntentWithApplication(getActivity(), AddFriendActivity.TYPE_VERIFY,
                                application.getUserID(), application));
                        return;
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }
}
