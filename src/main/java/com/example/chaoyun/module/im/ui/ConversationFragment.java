package com.example.chaoyun.module.im.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.ImEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息：IM 会话列表（最后一条消息、未读数），点击进入聊天。会话变化由 ImEvent 8 推来。
 */
public class ConversationFragment extends Fragment {

    public final List<V2TIMConversation> conversations = new ArrayList<>();
    public BaseQuickAdapter<V2TIMConversation, BaseViewHolder> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_conversation);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<V2TIMConversation, BaseViewHolder>(R.layout.item_conversation, conversations) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, V2TIMConversation item) {
                V2TIMMessage last = item.getLastMessage();
                holder.setText(R.id.tv_conversation_name, item.getShowName())
                        .setText(R.id.tv_conversation_last, last != null && last.getTextElem() != null ? last.getTextElem().getText() : "")
                        .setText(R.id.tv_conversation_unread, String.valueOf(item.getUnreadCount()))
                        .setGone(R.id.tv_conversation_unread, item.getUnreadCount() == 0);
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

    /** ImEvent 8 带来变化的会话：替换同 id 的会话，新会话放在最前 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImEvent(ImEvent event) {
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
}
