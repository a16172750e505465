/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the in-memory IM "server" behind the
 * managers. The served SDK needs Android native libraries and Tencent's cloud; this class keeps
 * users, friends, applications, blacklists, groups and messages of every user in this process,
 * so that one user can sign in, send to another, and that other user can sign in and see it.
 * Callbacks and listeners are called on the main thread. Not part of the SDK's API: the public
 * static methods below stand for the IM server's REST API (account import, group creation and
 * removal, sending as another user) and are what the app's backend stand-in and tests use.
 */
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IMServer {
    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NO_PERMISSION = 10007;
    static final int ERR_OWNER_CANNOT_QUIT = 10009;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_ALREADY_MEMBER = 10013;
    static final int ERR_GROUP_ID_IN_USE = 10021;
    static final int ERR_USER_NOT_FOUND = 20003;
    static final int ERR_IN_BLACKLIST = 20007;
    static final int ERR_FRIEND_IN_MY_BLACKLIST = 30515;
    static final int ERR_ADD_FRIEND_DENIED = 30516;
    static final int ERR_IN_OTHER_BLACKLIST = 30525;
    static final int ERR_NOT_FRIEND = 31704;

    static final String AV_CHAT_ROOM = "AVChatRoom";

    /** A group: its profile (only the group-wide fields are used) and its members by user ID. */
    static final class Group {
        final V2TIMGroupInfo info = new V2TIMGroupInfo();
        final Map<String, Member> members = new LinkedHashMap<>();
    }

    static final class Member {
        int role = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER;
        long joinTime = now();
        String nameCard = "";
        int recvOpt = V2TIMMessage.V2TIM_RECEIVE_MESSAGE;
    }

    static boolean initialized;
    static String loginUser;
    static final Map<String, V2TIMUserFullInfo> users = new LinkedHashMap<>();
    /** owner -> friend -> remark ("" for none). */
    static final Map<String, Map<String, String>> friends = new HashMap<>();
    static final Map<String, Set<String>> blacklists = new HashMap<>();
    /** owner -> other user -> pending application (received or sent). */
    static final Map<String, Map<String, V2TIMFriendApplication>> applications = new HashMap<>();
    static final Map<String, Group> groups = new LinkedHashMap<>();
    static final List<V2TIMMessage> messages = new ArrayList<>();
    /** user -> IDs of the messages it deleted. */
    static final Map<String, Set<String>> deleted = new HashMap<>();
    /** user -> conversation ID -> seq of the last message it has read. */
    static final Map<String, Map<String, Long>> readSeq = new HashMap<>();
    static long lastSeq;

    static V2TIMSDKListener sdkListener;
    static V2TIMFriendshipListener friendshipListener;
    static V2TIMConversationListener conversationListener;
    static V2TIMGroupListener groupListener;
    static final List<V2TIMAdvancedMsgListener> advancedMsgListeners = new CopyOnWriteArrayList<>();
    static final List<V2TIMSimpleMsgListener> simpleMsgListeners = new CopyOnWriteArrayList<>();

    private static Handler mainHandler;

    private IMServer() {
    }

    // ---- REST-API side (backend stand-in, tests) ----

    /** Registers a user (or updates its nickname and face), as the IM server's account import does. */
    public static synchronized void importAccount(String userID, String nickName, String faceUrl) {
        V2TIMUserFullInfo u = user(userID);
        if (nickName != null) u.nickName = nickName;
        if (faceUrl != null) u.faceUrl = faceUrl;
    }

    /**
     * Creates a group ("Work", "Public", "Meeting", "AVChatRoom") owned by {@code ownerID} with
     * the given other members; answers its ID, or null if the ID is taken.
     */
    public static synchronized String createGroup(String ownerID, String groupType, String groupID, String groupName, String... memberIDs) {
        user(ownerID);
        String id = groupID == null || groupID.isEmpty() ? "@TGS#" + UUID.randomUUID().toString().substring(0, 8) : groupID;
        if (groups.containsKey(id)) {
            return null;
        }
        Group g = new Group();
        g.info.groupID = id;
        g.info.groupType = groupType;
        g.info.groupName = groupName;
        g.info.owner = ownerID;
        g.info.createTime = now();
        Member owner = new Member();
        owner.role = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER;
        g.members.put(ownerID, owner);
        for (String m : memberIDs) {
            user(m);
            g.members.putIfAbsent(m, new Member());
        }
        groups.put(id, g);
        if (ownerID.equals(loginUser) && groupListener != null) {
            V2TIMGroupListener l = groupListener;
            post(() -> l.onGroupCreated(id));
        }
        return id;
    }

    /** Removes a group and tells its members that are signed in. */
    public static synchronized void destroyGroup(String groupID) {
        Group g = groups.remove(groupID);
        if (g != null && g.members.containsKey(loginUser) && groupListener != null) {
            V2TIMGroupListener l = groupListener;
            V2TIMGroupMemberInfo op = memberInfo(g, g.info.owner, loginUser);
            post(() -> l.onGroupDismissed(groupID, op));
        }
    }

    /**
     * Sends {@code message} (made by V2TIMMessageManager.create*Message) as {@code fromUserID} to
     * a user or a group, as if that user sent it from another device; answers the message ID, or
     * null when the IM refuses it (unknown receiver, not a member, blacklisted). When the sender is
     * the signed-in user, this device receives it too, as the server syncs a user's devices.
     */
    public static synchronized String sendAs(String fromUserID, V2TIMMessage message, String toUserID, String groupID) {
        user(fromUserID);
        message.sender = fromUserID;
        if (checkSend(message, toUserID, groupID) != 0) {
            return null;
        }
        store(message, toUserID, groupID, false);
        if (fromUserID.equals(loginUser)) {
            deliver(message);
        }
        return message.msgID;
    }

    /**
     * {@code fromUserID} adds {@code toUserID} from another device, as the IM server's friend_add
     * does without forcing: an application when the user must confirm; answers the result code.
     */
    public static synchronized int addFriendAs(String fromUserID, String toUserID, String wording) {
        user(fromUserID);
        V2TIMFriendAddApplication application = new V2TIMFriendAddApplication(toUserID);
        application.setAddWording(wording);
        application.setAddType(V2TIMFriendshipManager.V2TIM_FRIEND_TYPE_BOTH);
        return V2TIMFriendshipManager.add(fromUserID, application);
    }

    /** The members of a group with their roles (200 member, 300 admin, 400 owner); empty when there is no such group. */
    public static synchronized Map<String, Integer> memberRoles(String groupID) {
        Map<String, Integer> roles = new LinkedHashMap<>();
        Group g = groupID == null ? null : groups.get(groupID);
        if (g != null) {
            g.members.forEach((id, m) -> roles.put(id, m.role));
        }
        return roles;
    }

    /** Makes a member an admin or a plain member again; false when it isn't a member or is the owner. */
    public static synchronized boolean setAdmin(String groupID, String userID, boolean admin) {
        Group g = groupID == null ? null : groups.get(groupID);
        Member m = g == null ? null : g.members.get(userID);
        if (m == null || m.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER) {
            return false;
        }
        m.role = admin ? V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN : V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER;
        return true;
    }

    /** Forgets every user, group, message and listener (a fresh server, signed out). */
    public static synchronized void reset() {
        initialized = false;
        loginUser = null;
        users.clear();
        friends.clear();
        blacklists.clear();
        applications.clear();
        groups.clear();
        messages.clear();
        deleted.clear();
        readSeq.clear();
        lastSeq = 0;
        sdkListener = null;
        friendshipListener = null;
        conversationListener = null;
        groupListener = null;
        advancedMsgListeners.clear();
        simpleMsgListeners.clear();
    }

    // ---- shared by the managers ----

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static synchronized String loginUser() {
        return loginUser;
    }

    static V2TIMUserFullInfo user(String userID) {
        V2TIMUserFullInfo u = users.get(userID);
        if (u == null) {
            u = new V2TIMUserFullInfo();
            u.userID = userID;
            users.put(userID, u);
        }
        return u;
    }

    static <K, V> Map<K, V> mapOf(Map<String, Map<K, V>> all, String key) {
        return all.computeIfAbsent(key, k -> new LinkedHashMap<>());
    }

    static Set<String> setOf(Map<String, Set<String>> all, String key) {
        return all.computeIfAbsent(key, k -> new HashSet<>());
    }

    /** The remark {@code owner} gave {@code other}, or null when other isn't its friend. */
    static synchronized String remarkOf(String owner, String other) {
        Map<String, String> f = friends.get(owner);
        return f == null ? null : f.get(other);
    }

    static V2TIMFriendInfo friendInfo(String owner, String other) {
        V2TIMFriendInfo info = new V2TIMFriendInfo();
        info.userID = other;
        info.friendRemark = remarkOf(owner, other);
        info.userProfile = user(other).copy();
        return info;
    }

    static V2TIMGroupMemberFullInfo memberInfo(Group g, String userID, String viewer) {
        V2TIMGroupMemberFullInfo info = new V2TIMGroupMemberFullInfo();
        V2TIMUserFullInfo u = user(userID);
        info.userID = userID;
        info.nickName = u.nickName;
        info.faceUrl = u.faceUrl;
        info.friendRemark = remarkOf(viewer, userID);
        Member m = g.members.get(userID);
        if (m != null) {
            info.nameCard = m.nameCard;
            info.role = m.role;
            info.joinTime = m.joinTime;
        }
        return info;
    }

    static String conversationID(V2TIMMessage m, String viewer) {
        if (m.groupID != null) {
            return "group_" + m.groupID;
        }
        return "c2c_" + (viewer.equals(m.sender) ? m.receiver : m.sender);
    }

    /** Whether {@code viewer} can see {@code m} (it takes part and hasn't deleted it). */
    static boolean visible(V2TIMMessage m, String viewer) {
        if (viewer == null || setOf(deleted, viewer).contains(m.msgID)) {
            return false;
        }
        if (m.groupID != null) {
            Group g = groups.get(m.groupID);
            return g != null && g.members.containsKey(viewer);
        }
        return viewer.equals(m.sender) || viewer.equals(m.receiver);
    }

    static synchronized boolean isRead(V2TIMMessage m) {
        if (m.isSelf() || loginUser == null) {
            return true;
        }
        Long read = mapOf(readSeq, loginUser).get(conversationID(m, loginUser));
        return read != null && m.seq <= read;
    }

    /** 0 when the IM accepts {@code m} from its sender, else the error code. */
    static int checkSend(V2TIMMessage m, String receiver, String groupID) {
        if (groupID != null && !groupID.isEmpty()) {
            Group g = groups.get(groupID);
            if (g == null) return ERR_GROUP_NOT_FOUND;
            return g.members.containsKey(m.sender) ? 0 : ERR_NO_PERMISSION;
        }
        if (receiver == null || !users.containsKey(receiver)) return ERR_USER_NOT_FOUND;
        return setOf(blacklists, receiver).contains(m.sender) ? ERR_IN_BLACKLIST : 0;
    }

    /**
     * Files a message on the server and tells the signed-in user: its conversation changes, and
     * it receives the message when it is a receiver but not the sender.
     */
    static V2TIMMessage store(V2TIMMessage m, String receiver, String groupID, boolean onlineUserOnly) {
        V2TIMUserFullInfo s = user(m.sender);
        boolean group = groupID != null && !groupID.isEmpty();
        m.groupID = group ? groupID : null;
        m.receiver = group ? null : receiver;
        m.nickName = s.nickName;
        m.faceUrl = s.faceUrl;
        Member member = group ? groups.get(groupID).members.get(m.sender) : null;
        m.nameCard = member != null ? member.nameCard : null;
        m.msgID = m.msgID != null ? m.msgID : UUID.randomUUID().toString();
        m.timestamp = now();
        m.seq = ++lastSeq;
        m.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        String me = loginUser;
        boolean fresh = me != null && visible(m, me) && !hasConversation(me, conversationID(m, me));
        // An AVChatRoom keeps no history: its messages only reach the members online.
        if (!onlineUserOnly && !(group && AV_CHAT_ROOM.equals(groups.get(groupID).info.groupType))) {
            messages.add(m);
            if (me != null && visible(m, me)) {
                notifyConversation(me, conversationID(m, me), fresh);
            }
        }
        if (me != null && !me.equals(m.sender) && visible(m, me)) {
            Member mine = group ? groups.get(groupID).members.get(me) : null;
            if (mine == null || mine.recvOpt != V2TIMMessage.V2TIM_NOT_RECEIVE_MESSAGE) {
                deliver(m);
            }
        }
        return m;
    }

    static boolean hasConversation(String user, String conversationID) {
        for (V2TIMMessage m : messages) {
            if (visible(m, user) && conversationID.equals(conversationID(m, user))) {
                return true;
            }
        }
        return false;
    }

    static void notifyConversation(String user, String conversationID, boolean fresh) {
        V2TIMConversationListener l = conversationListener;
        V2TIMConversation c = V2TIMConversationManager.build(user, conversationID);
        if (l == null || c == null) {
            return;
        }
        List<V2TIMConversation> list = new ArrayList<>();
        list.add(c);
        post(() -> {
            if (fresh) {
                l.onNewConversation(list);
            } else {
                l.onConversationChanged(list);
            }
        });
    }

    private static void deliver(V2TIMMessage m) {
        for (V2TIMAdvancedMsgListener l : advancedMsgListeners) {
            post(() -> l.onRecvNewMessage(m));
        }
        boolean text = m.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        if (!text && m.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return;
        }
        V2TIMGroupMemberInfo member = m.groupID == null ? null : memberInfo(groups.get(m.groupID), m.sender, loginUser);
        V2TIMUserInfo sender = user(m.sender).copy();
        for (V2TIMSimpleMsgListener l : simpleMsgListeners) {
            post(() -> {
                if (m.groupID == null && text) {
                    l.onRecvC2CTextMessage(m.msgID, sender, m.getTextElem().getText());
                } else if (m.groupID == null) {
                    l.onRecvC2CCustomMessage(m.msgID, sender, m.getCustomElem().getData());
                } else if (text) {
                    l.onRecvGroupTextMessage(m.msgID, m.groupID, member, m.getTextElem().getText());
                } else {
                    l.onRecvGroupCustomMessage(m.msgID, m.groupID, member, m.getCustomElem().getData());
                }
            });
        }
    }

    // ---- main-thread callbacks ----

    static void post(Runnable r) {
        synchronized (IMServer.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(r);
    }

    static void succeed(V2TIMCallback cb) {
        if (cb != null) post(cb::onSuccess);
    }

    static <T> void succeed(V2TIMValueCallback<T> cb, T value) {
        if (cb != null) post(() -> cb.onSuccess(value));
    }

    static void fail(V2TIMCallback cb, int code, String desc) {
        if (cb != null) post(() -> cb.onError(code, desc));
    }

    static void fail(V2TIMValueCallback<?> cb, int code, String desc) {
        if (cb != null) post(() -> cb.onError(code, desc));
    }

    /** The signed-in user, or null after failing {@code cb}. */
    static String me(V2TIMCallback cb) {
        if (loginUser == null) fail(cb, ERR_SDK_NOT_LOGGED_IN, "not logged in");
        return loginUser;
    }

    static String me(V2TIMValueCallback<?> cb) {
        if (loginUser == null) fail(cb, ERR_SDK_NOT_LOGGED_IN, "not logged in");
        return loginUser;
    }
}
