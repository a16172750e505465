/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): groups of the signed-in user, their
 * profiles and members, on the in-memory IMServer. Changes leave group tips messages in the
 * group, as the IM does.
 */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and changes IMServer's group records under the IMServer class lock, where the SDK asks its
 * server instead; invites, kicks, profile changes and owner transfers all go through tips, which
 * stores the group tips message and posts the listener event.
 */
public class V2TIMGroupManager {
    static final V2TIMGroupManager INSTANCE = new V2TIMGroupManager();

    protected V2TIMGroupManager() {
    }

    /** The groups the signed-in user belongs to (AVChatRooms not included). */
    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        synchronized (IMServer.class) {
            String me = IMServer.me(callback);
            if (me == null) {
                return;
            }
            List<V2TIMGroupInfo> result = new ArrayList<>();
            for (IMServer.Group g : IMServer.groups.values()) {
                if (g.members.containsKey(me) && !IMServer.AV_CHAT_ROOM.equals(g.info.groupType)) {
                    result.add(view(g, me));
                }
            }
            IMServer.succeed(callback, result);
        }
    }

    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        synchronized (IMServer.class) {
            String me = IMServer.me(callback);
            if (me == null) {
                return;
            }
            List<V2TIMGroupInfoResult> result = new ArrayList<>();
            for (String id : groupIDList) {
                IMServer.Group g = IMServer.groups.get(id);
                V2TIMGroupInfoResult r = new V2TIMGroupInfoResult();
                if (g == null) {
                    r.resultCode = IMServer.ERR_GROUP_NOT_FOUND;
                    r.resultMessage = "group not found";
                    r.groupInfo = new V2TIMGroupInfo();
                    r.groupInfo.groupID = id;
                } else {
                    r.resultMessage = "";
                    r.groupInfo = view(g, me);
                }
                result.add(r);
            }
            IMServer.succeed(callback, result);
        }
    }

    /**
     * Changes the name, notification, introduction and face set on {@code info}. In a "Work"
     * group any member may, elsewhere the owner and admins.
     */
    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        synchronized (IMServer.class) {
            String me = IMServer.me(callback);
            if (me == null) {
                return;
            }
            IMServer.Group g = IMServer.groups.get(info.groupID);
            if (g == null) {
                IMServer.fail(callback, IMServer.ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            IMServer.Member m = g.members.get(me);
            if (m == null || !V2TIMManager.GROUP_TYPE_WORK.equals(g.info.groupType)
                    && m.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER) {
                IMServer.fail(callback, IMServer.ERR_NO_PERMISSION, "no permission");
                return;
            }
            List<V2TIMGroupChangeInfo> changes = new ArrayList<>();
            if (info.groupName != null) {
                g.info.groupName = info.groupName;
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NAME, info.groupName));
            }
            if (info.notification != null) {
                g.info.notification = info.notification;
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NOTIFICATION, info.notification));
            }
            if (info.introduction != null) {
                g.info.introduction = info.introduction;
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_INTRODUCTION, info.introduction));
            }
            if (info.faceUrl != null) {
                g.info.faceUrl = info.faceUrl;
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_FACE_URL, info.faceUrl));
            }
            if (!changes.isEmpty()) {
                tips(g, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_GROUP_INFO_CHANGE, me, null, changes);
            }
            IMServer.succeed(callback);
        }
    }

    /** Members of a group the signed-in user belongs to, all on one page (nextSeq 0). */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        synchronized (IMServer.class) {
            String me = IMServer.me(callback);
            if (me == null) {
                return;
            }
            IMServer.Group g = IMServer.groups.get(groupID);
            if (g == null) {
                IMServer.fail(callback, IMServer.ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            if (!g.members.containsKey(me)) {
                IMServer.fail(callback, IMServer.ERR_NO_PERMISSION, "not a member");
                return;
            }
            // nextSeq is ignored and the result's next sequence is left at its default, so a
            // caller that pages by it gets the whole list on its first call.
            V2TIMGroupMemberInfoResult result = new V2TIMGroupMemberInfoResult();
            for (String id : g.members.keySet()) {
                V2TIMGroupMemberFullInfo info = IMServer.memberInfo(g, id, me);
                if (filter == V2TIMGroupMemberFilter.V2TIM_GROUP_MEMBER_FILTER_ALL || filter == roleFilter(info.role)) {
                    result.memberInfoList.add(info);
                }
            }
            IMServer.succeed(callback, result);
        }
    }

    private static int roleFilter(int role) {
        if (role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER) return V2TIMGroupMemberFilter.V2TIM_GROUP_MEMBER_FILTER_OWNER;
        if (role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) return V2TIMGroupMemberFilter.V2TIM_GROUP_MEMBER_FILTER_ADMIN;
        return V2TIMGroupMemberFilter.V2TIM_GROUP_MEMBER_FILTER_COMMON;
    }

    /** Sets a member's name card: one's own, or any member's as owner or admin. */
    public void setGroupMemberInfo(String groupID, V2TIMGroupMemberFullInfo info, V2TIMCallback callback) {
        synchronized (IMServer.class) {
            String me = IMServer.me(callback);
            if (me == null) {
                return;
            }
            IMServer.Group g = IMServer.groups.get(groupID);
            if (g == null) {
                IMServer.fail(callback, IMServer.ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            IMServer.Member mine = g.members.get(me);
            IMServer.Member target = g.members.get(info.userID);
            if (mine == null || target == null || !me.equals(info.userID)
                    && mine.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER) {
                IMServer.fail(callback, IMServer.ERR_NO_PERMISSION, "no permission");
                return;
            }
            target.nameCard = info.nameCard == null ? "" : info.nameCard;
            IMServer.succeed(callback);
        }
    }

    /** The owner hands the group to another member and becomes a plain member. */
    public void transferGroupOwner(String groupID, String userID, V2TIMCallback callback) {
        synchronized (IMServer.class) {
            String me = IMServer.me(callback);
            if (me == null) {
                return;
            }
            IMServer.Group g = IMServer.groups.get(groupID);
            if (g == null) {
                IMServer.fail(callback, IMServer.ERR_GROUP_NOT_FOUND, "group not found");
            } else if (!me.equals(g.info.owner) || !g.members.containsKey(userID) || me.equals(userID)) {
                IMServer.fail(callback, IMServer.ERR_NO_PERMISSION, "only the owner can transfer the group to a member");
            } else {
                g.members.get(me).role = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER;
                g.members.get(userID).role = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER;
                g.info.owner = userID;
                List<V2TIMGroupChangeInfo> changes = new ArrayList<>();
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_OWNER, userID));
                tips(g, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_GROUP_INFO_CHANGE, me, null, changes);
                IMServer.succeed(callback);
            }
        }
    }

    /**
     * Adds users to a group the signed-in user belongs to: any member of a "Work" group may,
     * elsewhere the owner and admins. Each user gets its own result.
     */
    public void inviteUserToGroup(String groupID, List<String> userList, V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        changeMembers(groupID, userList, true, callback);
    }

    /** Removes members from a group; only the owner and admins may, and not the owner. */
    public void kickGroupMember(String groupID, List<String> memberList, String reason, V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        // The reason argument is dropped here, unlike the SDK, which sends it to its server with
        // the kick request.
        changeMembers(groupID, memberList, false, callback);
    }

    private void changeMembers(String groupID, List<String> ids, boolean add, V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        synchronized (IMServer.class) {
            String me = IMServer.me(callback);
            if (me == null) {
                return;
            }
            IMServer.Group g = IMServer.groups.get(groupID);
            if (g == null) {
                IMServer.fail(callback, IMServer.ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            IMServer.Member m = g.members.get(me);
            if (m == null || (!add || !V2TIMManager.GROUP_TYPE_WORK.equals(g.info.groupType))
                    && m.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER) {
                IMServer.fail(callback, IMServer.ERR_NO_PERMISSION, "no permission");
                return;
            }
            List<V2TIMGroupMemberOperationResult> results = new ArrayList<>();
            List<String> done = new ArrayList<>();
            for (String id : ids) {
                int code = 0;
                if (add) {
                    if (!IMServer.users.containsKey(id)) {
                        code = IMServer.ERR_USER_NOT_FOUND;
                    } else if (g.members.containsKey(id)) {
                        code = IMServer.ERR_ALREADY_MEMBER;
                    } else {
                        g.members.put(id, new IMServer.Member());
                    }
                } else if (!g.members.containsKey(id) || id.equals(g.info.owner)) {
                    code = IMServer.ERR_NO_PERMISSION;
                }
                if (code == 0) {
                    done.add(id);
                }
                results.add(new V2TIMGroupMemberOperationResult(id, code));
            }
            if (!done.isEmpty()) {
                tips(g, add ? V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_INVITE : V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_KICKED, me, done, null);
                if (!add) {
                    g.members.keySet().removeAll(done);
                }
            }
            IMServer.succeed(callback, results);
        }
    }

    /** The group as {@code viewer} sees it. */
    static V2TIMGroupInfo view(IMServer.Group g, String viewer) {
        V2TIMGroupInfo v = new V2TIMGroupInfo();
        V2TIMGroupInfo s = g.info;
        v.groupID = s.groupID;
        v.groupType = s.groupType;
        v.groupName = s.groupName;
        v.notification = s.notification;
        v.introduction = s.introduction;
        v.faceUrl = s.faceUrl;
        v.owner = s.owner;
        v.createTime = s.createTime;
        v.memberCount = g.members.size();
        IMServer.Member m = g.members.get(viewer);
        if (m != null) {
            v.role = m.role;
            v.recvOpt = m.recvOpt;
            v.joinTime = m.joinTime;
        }
        return v;
    }

    /**
     * Leaves a group tips message by {@code op} in the group (not in an AVChatRoom, which keeps no
     * history) and tells the signed-in user's group listener.
     */
    static void tips(IMServer.Group g, int type, String op, List<String> members, List<V2TIMGroupChangeInfo> changes) {
        String me = IMServer.loginUser;
        V2TIMGroupTipsElem elem = new V2TIMGroupTipsElem();
        elem.groupID = g.info.groupID;
        elem.type = type;
        elem.opMember = IMServer.memberInfo(g, op, me);
        if (members != null) {
            for (String id : members) {
                elem.memberList.add(IMServer.memberInfo(g, id, me));
            }
        }
        if (changes != null) {
            elem.groupChangeInfoList.addAll(changes);
        }
        elem.memberCount = g.members.size();
        if (!IMServer.AV_CHAT_ROOM.equals(g.info.groupType)) {
            V2TIMMessage m = new V2TIMMessage();
            m.sender = op;
            m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS;
            m.elem = elem;
            IMServer.store(m, null, g.info.groupID, false);
        }
        V2TIMGroupListener l = IMServer.groupListener;
        if (l == null || me == null || !g.members.containsKey(me)) {
            return;
        }
        String id = g.info.groupID;
        if (type == V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_JOIN) {
            IMServer.post(() -> l.onMemberEnter(id, elem.memberList));
        } else if (type == V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_QUIT) {
            IMServer.post(() -> l.onMemberLeave(id, elem.opMember));
        } else if (type == V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_GROUP_INFO_CHANGE) {
            IMServer.post(() -> l.onGroupInfoChanged(id, elem.groupChangeInfoList));
        }
    }
}
