/*
 * Assembles one chat screen in code: a title bar on top, the message list filling the remaining
 * height, and the input bar below. initDefault builds the views and wires a new MessageListAdapter
 * and ChatManagerKit, which the list and the input bar share. setChatInfo must come after it,
 * since it uses those objects; it sets the title and loads the newest page. exitChat, or a second
 * initDefault, detaches the manager from incoming messages.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面：标题栏、消息列表和输入栏
 */
public class ChatLayout extends LinearLayout {

    private TitleBarLayout mTitleBar;
    private MessageLayout mMessageLayout;
    private InputLayout mInputLayout;
    private MessageListAdapter mAdapter;
    private ChatManagerKit mChatManager;
    private ChatInfo mChatInfo;
    private String mFriendName;
    private String mFriendId;
    /**
     * Held as a final list that setGroupFriendVo refills, so the reference returned by
     * getGroupFriendVo stays valid across updates.
     */
    private final List<FriendVo> mGroupMembers = new ArrayList<>();

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * 建立子控件；再次调用时重建，丢掉之前的面板按钮和消息
     */
    public void initDefault() {
        // The old manager's message listener is removed before a new manager replaces it, so a
        // rebuilt layout does not keep feeding messages into a discarded adapter.
        if (mChatManager != null) {
            mChatManager.destroyChat();
        }
        removeAllViews();
        mTitleBar = new TitleBarLayout(getContext());
        addView(mTitleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mMessageLayout = new MessageLayout(getContext());
        // Height 0 with weight 1 gives the message list all the vertical space the two bars leave
        // free.
        addView(mMessageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mInputLayout = new InputLayout(getContext());
        addView(mInputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mAdapter = new MessageListAdapter();
        mAdapter.setMessageLayout(mMessageLayout);
        mMessageLayout.setAdapter(mAdapter);
        // The manager writes loaded and received messages into this adapter. The same manager goes
        // to both the list and the input bar, so they act on one conversation.
        mChatManager = new ChatManagerKit(mAdapter);
        mMessageLayout.setChatManager(mChatManager);
        mInputLayout.setChatManager(mChatManager);
    }

    /**
     * 打开会话并加载最新一页消息
     */
    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
        // A null chat is stored, but nothing is loaded and the title keeps its previous text.
        if (chatInfo == null) {
            return;
        }
        mTitleBar.setTitle(chatInfo.getChatName());
        // A group chat (type 2) gives the adapter room id 1; any other type gives 0.
        mAdapter.setRoomId(chatInfo.getType() == 2 ? 1 : 0);
        // This registers the manager's listener for new messages before history is requested.
        mChatManager.setChatInfo(chatInfo);
        mAdapter.showLoading();
        // A null anchor asks for the newest PAGE_SIZE (20) messages, which replace the adapter's
        // data.
        mChatManager.loadChatMessages(null, ChatManagerKit.PAGE_SIZE);
    }

    public ChatInfo getChatInfo() {
        return mChatInfo;
    }

    /**
     * 加载 lastMessage 之前的 count 条消息（用于"查看未读"）
     */
    public void loadChatMessagesV2(MessageInfo lastMessage, int count) {
        // A null lastMessage also loads the newest page, and a count of 0 or less falls back to
        // PAGE_SIZE.
        mChatManager.loadChatMessages(lastMessage, count);
    }

    /**
     * 单聊对方的名字和ID
     */
    public void setFriendData(String name, String id) {
        mFriendName = name;
        mFriendId = id;
    }

    /**
     * 群成员（@成员时使用）
     */
    public void setGroupFriendVo(List<FriendVo> members) {
        mGroupMembers.clear();
        // The members are copied into the internal list, so later changes to the caller's list do
        // not show here; a null argument throws.
        mGroupMembers.addAll(members);
    }

    public List<FriendVo> getGroupFriendVo() {
        // Returns the live internal list, not a copy.
        return mGroupMembers;
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    public InputLayout getInputLayout() {
        return mInputLayout;
    }

    public MessageListAdapter getMessageListAdapter() {
        return mAdapter;
    }

    public ChatManagerKit getChatManager() {
        return mChatManager;
    }

    /**
     * 离开会话，不再接收新消息
     */
    public void exitChat() {
        // Only detaches the message listener and clears the manager's chat; the views and adapter
        // stay, and setChatInfo can open a chat again.
        if (mChatManager != null) {
            mChatManager.destroyChat();
        }
    }
}
