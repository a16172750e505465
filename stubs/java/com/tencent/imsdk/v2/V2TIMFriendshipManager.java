/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): friends, friend applications and the
 * blacklist of the signed-in user, on the in-memory IMServer. Adding a user who needs to confirm
 * leaves an application with that user; accepting it makes the two friends.
 */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Works on the in-memory friend, application and blacklist maps of IMServer under the IMServer
 * class lock, where the SDK asks its server instead; each public method finds the signed-in user
 * with IMServer.me, changes or reads those maps, answers through the callback and hands listener
 * events to IMServer.post.
 */
public class V2TIMFriendshipManager {
    public static final int V2TIM_FRIEND_TYPE_SINGLE = 1;
    public static final int V2TIM_FRIEND_TYPE_BOTH = 2;

    public static final int V2TIM_FRIEND_RELATION_TYPE_NONE = 0;
    public static final int V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST = 1;
    public static final int V2TIM_FRIEND_RELATION_TYPE_IN_OTHER_FRIEND_LIST = 2;
    public static final int V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY = 3;

    /** Who may add a user (V2TIMUserFullInfo.setAllowType). */
    public static final int V2TIM_FRIEND_ALLOW_ANY = 0;
    public static final int V2TIM_FRIEND_NEED_CONFIRM = 1;
    public static final int V2TIM_FRIEND_DENY_ANY = 2;

    /** acceptFriendApplication: agree one-way, or agree and add back. */
    public static final int V2TIM_FRIEND_ACCEPT_AGREE = 0;
    public static final int V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD = 1;

    private static final int ERR_USER_NOT_FOUND = 30003;

    static final V2TIMFriendshipManager INSTANCE = new V2TIMFriendshipManager();

    protected V2TIMFriendshipManager() {
    }

    public void setFriendListener(V2TIMFriendshipListener listener) {
        IMServer.friendshipListener = listener;
    }

    private static Map<String, String> friendsOf(String user) {
        return IMServer.mapOf(IMServer.friends, user);
    }

    private static int relation(String me, String other) {
        boolean mine = friendsOf(me).containsKey(other);
        boolean theirs = friendsOf(other).containsKey(me);
        return mine && theirs ? V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY : mine ? V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST
                : theirs ? V2TIM_FRIEND_RELATION_TYPE_IN_OTHER_FRIEND_LIST : V2TIM_FRIEND_RELATION_TYPE_NONE;
    }

    private static List<V2TIMFriendInfo> infos(String me, Iterable<String> ids) {
        List<V2TIMFriendInfo> list = new ArrayList<>();
        for (String id : ids) {
            list.add(IMServer.friendInfo(me, id));
        }
        return list;
    }

    private static V2TIMFriendshipListener listener() {
        return IMServer.friendshipListener;
    }

    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        synchronized (IMServer.class) {
            String me = IMServer.me(callback);
            if (me != null) IMServer.succeed(callback, infos(me, friendsOf(me).keySet()));
        }
    }

    /** Relation, remark and profile of each given user that exists (unknown users are left out). */
    public void getFriendsInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendInfoResult>> callback) {
        synchronized (IMServer.class) {
            String me = IMServer.me(callback);
            if (me == null) {
                return;
            }
            List<V2TIMFriendInfoResult> result = new ArrayList<>();
            for (String id : userIDList) {
                if (IMServer.users.containsKey(id)) {
                    V2TIMFriendInfoResult r = new V2TIMFriendInfoResult();
                    r.resultInfo = "";
                    r.relation = relation(me, id);
                    r.friendInfo = IMServer.friendInfo(me, id);
                    result.add(r);
                }
            }
            IMServer.succeed(callback, result);
        }
    }

    /** Sets the remark of a friend. */
    public void setFriendInfo(V2TIMFriendInfo info, V2TIMCallback callback) {
        synchronized (IMServer.class) {
            String me = IMServer.me(callback);
            if (me == null) {
                return;
            }
            if (!friendsOf(me).containsKey(info.userID)) {
                IMServer.fail(callback, IMServer.ERR_NOT_FRIEND, "not a friend");
                return;
            }
            friendsOf(me).put(info.userID, info.friendRemark == null ? "" : info.friendRemark);
            IMServer.succeed(callback);
            V2TIMFriendshipListener l = listener();
            List<V2TIMFriendInfo> changed = infos(me, List.of(info.userID));
            if (l != null) IMServer.post(() -> l.onFriendInfoChanged(changed));
        }
    }

    /** Type SINGLE asks only whether each user is in my list; BOTH gives the full relation. */
    public void checkFriend(List<String> userIDList, int checkType, V2TIMValueCallback<List<V2TIMFriendCheckResult>> callback) {
        synchronized (IMServer.class) {
            String me = IMServer.me(callback);
            if (me == null) {
                return;
            }
            List<V2TIMFriendCheckResult> result = new ArrayList<>();
            for (String id : userIDList) {
                V2TIMFriendCheckResult r = new V2TIMFriendCheckResult();
                r.userID = id;
                r.resultInfo = "";
                r.resultType = relation(me, id);
                if (checkType == V2TIM_FRIEND_TYPE_SINGLE && r.resultType != V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY
                        && r.resultType != V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST) {
                    r.resultType = V2TIM_FRIEND_RELATION_TYPE_NONE;
                }
                result.add(r);
            }
            IMServer.succeed(callback, result);
        }
    }

    /**
     * Adds a friend: at once when the user lets anyone add it, else as an application that the
     * user must accept (result code 0 either way); refused codes: 30515 the user is in my
     * blacklist, 30525 I am in its blacklist, 30516 it lets nobody add it, 30003 no such user.
     */
    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        synchronized (IMServer.class) {
            String me = IMServer.me(callback);
            if (me == null) {
                return;
            }
            int code = add(me, application);
            IMServer.succeed(callback, new V2TIMFriendOperationResult(application.userID, code, code == 0 ? "" : "refused"));
        }
    }

    /**
     * {@code me} adds {@code application.userID} (see addFriend); the signed-in user is told when
     * it is either side: the sender sees the application it sent, the receiver the one it got.
     */
    static int add(String me, V2TIMFriendAddApplication application) {
        String other = application.userID;
        V2TIMUserFullInfo target = IMServer.users.get(other);
        int code = target == null || other.equals(me) ? ERR_USER_NOT_FOUND
                : IMServer.setOf(IMServer.blacklists, me).contains(other) ? IMServer.ERR_FRIEND_IN_MY_BLACKLIST
                : IMServer.setOf(IMServer.blacklists, other).contains(me) ? IMServer.ERR_IN_OTHER_BLACKLIST
                : target.getAllowType() == V2TIM_FRIEND_DENY_ANY ? IMServer.ERR_ADD_FRIEND_DENIED : 0;
        V2TIMFriendshipListener l = listener();
        String login = IMServer.loginUser;
        if (code == 0 && !friendsOf(me).containsKey(other)) {
            if (target.getAllowType() == V2TIM_FRIEND_ALLOW_ANY) {
                friendsOf(me).put(other, application.friendRemark == null ? "" : application.friendRemark);
                if (application.addType == V2TIM_FRIEND_TYPE_BOTH) {
                    friendsOf(other).putIfAbsent(me, "");
                }
                List<V2TIMFriendInfo> added = me.equals(login) ? infos(me, List.of(other))
                        : other.equals(login) && friendsOf(other).containsKey(me) ? infos(other, List.of(me)) : null;
                if (l != null && added != null) IMServer.post(() -> l.onFriendListAdded(added));
            } else {
                V2TIMFriendApplication received = application(me, application, V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN);
                IMServer.mapOf(IMServer.applications, other).put(me, received);
                V2TIMFriendApplication sent = application(other, application, V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_SEND_OUT);
                IMServer.mapOf(IMServer.applications, me).put(other, sent);
                List<V2TIMFriendApplication> list = me.equals(login) ? List.of(sent) : other.equals(login) ? List.of(received) : null;
                if (l != null && list != null) IMServer.post(() -> l.onFriendApplicationListAdded(list));
            }
        }
        return code;
    }

    private static V2TIMFriendApplication application(String from, V2TIMFriendAddApplication request, int type) {
        V2TIMFriendApplication a = new V2TIMFriendApplication();
        V2TIMUserFullInfo u = IMServer.user(from);
        a.userID = from;
        a.nickname = u.nickName;
        a.faceUrl = u.faceUrl;
        a.addWording = request.addWording;
        a.addSource = request.addSource;
        a.addTime = IMServer.now();
        a.type = type;
        return a;
    }

    /** Pending applications of the signed-in user; unreadCount counts the ones it received. */
    public void getFriendApplicationList(V2TIMValueCallback<V2TIMFriendApplicationResult> callback) {
        synchronized (IMServer.class) {
            String me = IMServer.me(callback);
            if (me == null) {
                return;
            }
            V2TIMFriendApplicationResult result = new V2TIMFriendApplicationResult();
            for (V2TIMFriendApplication a : IMServer.mapOf(IMServer.applications, me).values()) {
                result.friendApplicationList.add(a);
                if (a.type == V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN) result.unreadCount++;
            }
            IMServer.succeed(callback, result);
        }
    }

    /** Accepts a received application: the applicant gets me as a friend, and with AGREE_AND_ADD I get it. */
    public void acceptFriendApplication(V2TIMFriendApplication application, int responseType,
                                        V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        synchronized (IMServer.class) {
            String me = IMServer.me(callback);
            if (me == null) {
                return;
            }
            String other = application.userID;
            V2TIMFriendApplication pending = IMServer.mapOf(IMServer.applications, me).get(other);
            if (pending == null || pending.type != V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN) {
                IMServer.fail(callback, IMServer.ERR_INVALID_PARAMETERS, "no such friend application");
                return;
            }
            IMServer.mapOf(IMServer.applications, me).remove(other);
            IMServer.mapOf(IMServer.applications, other).remove(me);
            friendsOf(other).putIfAbsent(me, "");
            boolean addBack = responseType == V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD;
            if (addBack) {
                friendsOf(me).putIfAbsent(other, "");
            }
            V2TIMFriendshipListener l = listener();
            List<String> handled = List.of(other);
            List<V2TIMFriendInfo> added = infos(me, handled);
            if (l != null) {
                IMServer.post(() -> l.onFriendApplicationListDeleted(handled));
                if (addBack) IMServer.post(() -> l.onFriendListAdded(added));
            }
            IMServer.succeed(callback, new V2TIMFriendOperationResult(other, 0, ""));
        }
    }

    /** Removes friends (SINGLE: from my list; BOTH: from both lists); 31704 for a user who isn't one. */
    public void deleteFromFriendList(List<String> userIDList, int deleteType, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        synchronized (IMServer.class) {
            String me = IMServer.me(callback);
            if (me == null) {
                return;
            }
            List<V2TIMFriendOperationResult> result = new ArrayList<>();
            List<String> removed = new ArrayList<>();
            for (String id : userIDList) {
                boolean was = friendsOf(me).remove(id) != null;
                if (was && deleteType == V2TIM_FRIEND_TYPE_BOTH) {
                    friendsOf(id).remove(me);
                }
                if (was) removed.add(id);
                result.add(new V2TIMFriendOperationResult(id, was ? 0 : IMServer.ERR_NOT_FRIEND, was ? "" : "not a friend"));
            }
            V2TIMFriendshipListener l = listener();
            if (l != null && !removed.isEmpty()) IMServer.post(() -> l.onFriendListDeleted(removed));
            IMServer.succeed(callback, result);
        }
    }

    /** Blacklists users; this ends the friendship both ways and drops pending applications. */
    public void addToBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        synchronized (IMServer.class) {
            String me = IMServer.me(callback);
            if (me == null) {
                return;
            }
            List<V2TIMFriendOperationResult> result = new ArrayList<>();
            List<String> unfriended = new ArrayList<>();
            for (String id : userIDList) {
                IMServer.setOf(IMServer.blacklists, me).add(id);
                if (friendsOf(me).remove(id) != null) unfriended.add(id);
                friendsOf(id).remove(me);
                IMServer.mapOf(IMServer.applications, me).remove(id);
                IMServer.mapOf(IMServer.applications, id).remove(me);
                result.add(new V2TIMFriendOperationResult(id, 0, ""));
            }
            V2TIMFriendshipListener l = listener();
            List<V2TIMFriendInfo> added = infos(me, userIDList);
            if (l != null) {
                IMServer.post(() -> l.onBlackListAdd(added));
                if (!unfriended.isEmpty()) IMServer.post(() -> l.onFriendListDeleted(unfriended));
            }
            IMServer.succeed(callback, result);
        }
    }

    public void deleteFromBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        synchronized (IMServer.class) {
            String me = IMServer.me(callback);
            if (me == null) {
                return;
            }
            List<V2TIMFriendOperationResult> result = new ArrayList<>();
            List<String> removed = new ArrayList<>();
            for (String id : userIDList) {
                if (IMServer.setOf(IMServer.blacklists, me).remove(id)) removed.add(id);
                result.add(new V2TIMFriendOperationResult(id, 0, ""));
            }
            V2TIMFriendshipListener l = listener();
            if (l != null && !removed.isEmpty()) IMServer.post(() -> l.onBlackListDeleted(removed));
            IMServer.succeed(callback, result);
        }
    }

    public void getBlackList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        synchronized (IMServer.class) {
            String me = IMServer.me(callback);
            if (me != null) IMServer.succeed(callback, infos(me, IMServer.setOf(IMServer.blacklists, me)));
        }
    }
}
