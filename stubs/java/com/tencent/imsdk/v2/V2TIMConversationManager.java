/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the signed-in user's conversations,
 * worked out from the messages on the in-memory IMServer (one per user or group it has messages
 * with), newest first, with their unread counts.
 */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Listing and deleting hold the IMServer.class lock and rebuild the signed-in user's conversations
 * by scanning IMServer's shared in-process message list, unlike the SDK, whose conversations come
 * from Tencent's cloud. Paging uses nextSeq as a plain index into that scan. Deleting a
 * conversation only records its message IDs in IMServer.deleted for that user, so visible() stops
 * returning them.
 */
public class V2TIMConversationManager {
    static final V2TIMConversationManager INSTANCE = new V2TIMConversationManager();

    protected V2TIMConversationManager() {
    }

    public void setConversationListener(V2TIMConversationListener listener) {
        IMServer.conversationListener = listener;
    }

    /** {@code count} conversations from position {@code nextSeq} (0 for the newest). */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        synchronized (IMServer.class) {
            String me = IMServer.me(callback);
            if (me == null) {
                return;
            }
            Set<String> ids = new LinkedHashSet<>();
            for (int i = IMServer.messages.size() - 1; i >= 0; i--) {
                V2TIMMessage m = IMServer.messages.get(i);
                if (IMServer.visible(m, me)) {
                    ids.add(IMServer.conversationID(m, me));
                }
            }
            List<String> all = new ArrayList<>(ids);
            V2TIMConversationResult result = new V2TIMConversationResult();
            int end = (int) Math.min(all.size(), Math.max(nextSeq, 0) + Math.max(count, 0));
            for (int i = (int) Math.max(nextSeq, 0); i < end; i++) {
                result.conversationList.add(build(me, all.get(i)));
            }
            result.nextSeq = end;
            result.finished = end >= all.size();
            IMServer.succeed(callback, result);
        }
    }

    /** Deletes the conversation and its messages on the signed-in user's side; a new message starts it again. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        synchronized (IMServer.class) {
            String me = IMServer.me(callback);
            if (me == null) {
                return;
            }
            for (V2TIMMessage m : IMServer.messages) {
                if (IMServer.visible(m, me) && conversationID.equals(IMServer.conversationID(m, me))) {
                    IMServer.setOf(IMServer.deleted, me).add(m.msgID);
                }
            }
            IMServer.succeed(callback);
        }
    }

    /** The conversation as {@code user} sees it now, or null when it has no message in it. */
    static V2TIMConversation build(String user, String conversationID) {
        V2TIMConversation c = new V2TIMConversation();
        c.conversationID = conversationID;
        Long read = IMServer.mapOf(IMServer.readSeq, user).get(conversationID);
        for (V2TIMMessage m : IMServer.messages) {
            if (!IMServer.visible(m, user) || !conversationID.equals(IMServer.conversationID(m, user))) {
                continue;
            }
            c.lastMessage = m;
            if (!user.equals(m.sender) && (read == null || m.seq > read)
                    && m.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS) {
                c.unreadCount++;
            }
        }
        if (c.lastMessage == null) {
            return null;
        }
        if (conversationID.startsWith("group_")) {
            IMServer.Group g = IMServer.groups.get(c.lastMessage.groupID);
            c.type = V2TIMConversation.V2TIM_GROUP;
            c.groupID = g.info.groupID;
            c.groupType = g.info.groupType;
            c.showName = g.info.groupName == null || g.info.groupName.isEmpty() ? g.info.groupID : g.info.groupName;
            c.faceUrl = g.info.faceUrl;
            c.recvOpt = g.members.get(user).recvOpt;
            if (c.recvOpt == V2TIMMessage.V2TIM_NOT_RECEIVE_MESSAGE) {
                c.unreadCount = 0;
            }
        } else {
            c.type = V2TIMConversation.V2TIM_C2C;
            c.userID = conversationID.substring("c2c_".length());
            V2TIMUserFullInfo u = IMServer.user(c.userID);
            String remark = IMServer.remarkOf(user, c.userID);
            c.showName = remark != null && !remark.isEmpty() ? remark
                    : u.nickName != null && !u.nickName.isEmpty() ? u.nickName : c.userID;
            c.faceUrl = u.faceUrl;
        }
        return c;
    }
}
