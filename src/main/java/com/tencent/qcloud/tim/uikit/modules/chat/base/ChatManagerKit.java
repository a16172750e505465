/*
 * Drives one conversation against the IM SDK and mirrors the results into a MessageListAdapter.
 * setChatInfo selects the conversation and registers a listener that appends matching incoming
 * messages. loadChatMessages fetches history pages; sendMessage shows a message at once and
 * updates its status from the SDK callback; deleteMessage removes messages once the SDK confirms.
 * After each load or received message the conversation is marked read and the global unread total
 * refreshed. While no chat is set, loading, sending and read marks return early.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 一个会话的消息：加载历史、收新消息、发送、删除，结果放进 {@link MessageListAdapter}
 */
public class ChatManagerKit {

    private static final String TAG = "ChatManagerKit";
    /**
     * Used when a caller passes a count of 0 or less, and by ChatLayout for the first load.
     */
    public static final int PAGE_SIZE = 20;

    private final MessageListAdapter mAdapter;
    private ChatInfo mChatInfo;
    private final V2TIMAdvancedMsgListener mMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            // The listener is registered with the SDK's message manager, so it sees messages of
            // every conversation; those of other chats are ignored here.
            if (mChatInfo != null && belongsToChat(msg)) {
                MessageInfo info = MessageInfoUtil.createMessageInfo(msg);
                if (info != null) {
                    // A null conversion result is skipped rather than added to the list.
                    mAdapter.add(info);
                    // Marks the whole conversation read; on success this also refreshes the global
                    // unread total.
                    markRead();
                }
            }
        }
    };

    public ChatManagerKit(MessageListAdapter adapter) {
        mAdapter = adapter;
    }

    public void setChatInfo(ChatInfo chatInfo) {
        // Removing before adding keeps repeated setChatInfo calls from registering this listener
        // twice.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(mMsgListener);
        mChatInfo = chatInfo;
        V2TIMManager.getMessageManager().addAdvancedMsgListener(mMsgListener);
    }

    public ChatInfo getChatInfo() {
        return mChatInfo;
    }

    private boolean isGroup() {
        return mChatInfo.getType() == 2;
    }

    private boolean belongsToChat(V2TIMMessage msg) {
        if (isGroup()) {
            return mChatInfo.getId().equals(msg.getGroupID());
        }
        // For a one-to-one chat, a message counts only if it has no group ID and its user ID
        // equals the chat ID. Example: chat "u1", message from "u1" with group ID "" matches; the
        // same sender with group ID "g9" does not.
        return msg.getGroupID() == null || msg.getGroupID().isEmpty()
                ? mChatInfo.getId().equals(msg.getUserID()) : false;
    }

    /**
     * 加载 lastMessage 之前的 count 条消息；lastMessage 为空时加载最新的
     */
    public void loadChatMessages(MessageInfo lastMessage, int count) {
        if (mChatInfo == null) {
            return;
        }
        // The SDK anchors paging on the underlying V2TIMMessage; null means start from the newest
        // message.
        V2TIMMessage last = lastMessage == null ? null : lastMessage.getTimMessage();
        V2TIMValueCallback<List<V2TIMMessage>> callback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                // The page is copied before reversing, so the list handed over by the SDK is left
                // unchanged.
                List<V2TIMMessage> ordered = new ArrayList<>(messages);
                // 历史消息从新到旧返回，列表按从旧到新显示
                Collections.reverse(ordered);
                List<MessageInfo> infos = MessageInfoUtil.createMessageInfo(ordered);
                // The anchor decides where the page goes: a first load replaces all data, while a
                // page loaded before an anchor is added as older messages.
                if (last == null) {
                    mAdapter.setData(infos);
                } else {
                    mAdapter.addOlder(infos);
                }
                markRead();
            }

            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "loadChatMessages error: " + code + " " + desc);
                // A failure is answered with an empty older page, so the adapter receives a reply
                // for every request; nothing is marked read.
                mAdapter.addOlder(new ArrayList<>());
            }
        };
        // Example: count 0 or -5 becomes 20, while count 50 stays 50.
        int size = count > 0 ? count : PAGE_SIZE;
        if (isGroup()) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(mChatInfo.getId(), size, last, callback);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(mChatInfo.getId(), size, last, callback);
        }
    }

    /**
     * 发送消息，先以"发送中"显示，完成后刷新状态
     */
    public void sendMessage(V2TIMMessage message, final V2TIMCallback callback) {
        if (mChatInfo == null || message == null) {
            return;
        }
        final MessageInfo info = MessageInfoUtil.createMessageInfo(message);
        // Exactly one receiver is filled in: the user ID for one-to-one chats or the group ID for
        // groups. The other arguments are priority 0, not online-only, and no offline push info.
        V2TIMManager.getMessageManager().sendMessage(message, isGroup() ? null : mChatInfo.getId(),
                isGroup() ? mChatInfo.getId() : null, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        if (info != null) {
                            // The callback updates the same info object that was added to the
                            // list, giving it the server message ID and final status.
                            // notifyDataSetChanged then redraws the whole list.
                            info.setId(sent.getMsgID());
                            info.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                            mAdapter.notifyDataSetChanged();
                        }
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        TUIKitLog.e(TAG, "sendMessage error: " + code + " " + desc);
                        if (info != null) {
                            // On failure the message stays in the list, marked as failed, and the
                            // caller's callback still receives the error code.
                            info.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                            mAdapter.notifyDataSetChanged();
                        }
                        if (callback != null) {
                            callback.onError(code, desc);
                        }
                    }
                });
        // The message is added only after sendMessage returns. If a callback already ran, its
        // status is kept, because only status 0 becomes SENDING. Example: a success callback that
        // fired first leaves SEND_SUCCESS in place.
        if (info != null) {
            info.setSelf(true);
            info.setStatus(info.getStatus() == 0 ? MessageInfo.MSG_STATUS_SENDING : info.getStatus());
            mAdapter.add(info);
        }
    }

    public void deleteMessage(final List<MessageInfo> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        // Copied so the caller may change its list while the delete is pending; the adapter later
        // removes exactly the messages that were requested.
        final List<MessageInfo> copy = new ArrayList<>(messages);
        List<V2TIMMessage> timMessages = new ArrayList<>();
        for (MessageInfo info : copy) {
            timMessages.add(info.getTimMessage());
        }
        V2TIMManager.getMessageManager().deleteMessages(timMessages, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // The list changes only after the SDK confirms the delete; on error the messages
                // stay visible and the failure is only logged.
                mAdapter.remove(copy);
            }

            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "deleteMessage error: " + code + " " + desc);
            }
        });
    }

    /**
     * Marks the entire conversation read in the SDK. The app-wide unread total is refreshed only
     * after that call succeeds.
     */
    private void markRead() {
        if (mChatInfo == null) {
            return;
        }
        V2TIMCallback refresh = new V2TIMCallback() {
            @Override
            public void onSuccess() {
                ConversationManagerKit.getInstance().updateUnreadTotal();
            }

            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "markRead error: " + code + " " + desc);
            }
        };
        if (isGroup()) {
            V2TIMManager.getMessageManager().markGroupMessageAsRead(mChatInfo.getId(), refresh);
        } else {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(mChatInfo.getId(), refresh);
        }
    }

    public void destroyChat() {
        // After this, loads, sends and read marks return early until setChatInfo runs again; the
        // adapter keeps the messages it already shows.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(mMsgListener);
        mChatInfo = null;
    }
}
