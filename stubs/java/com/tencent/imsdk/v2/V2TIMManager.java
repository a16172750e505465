/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the IM's entry point. One process-wide
 * instance: SDK start, sign-in of one user at a time, profiles, simple messages, joining and
 * leaving groups, and the managers. Works on the in-memory IMServer; answers on the main thread.
 */
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    public static final String GROUP_TYPE_WORK = "Work";
    public static final String GROUP_TYPE_PUBLIC = "Public";
    public static final String GROUP_TYPE_MEETING = "Meeting";
    public static final String GROUP_TYPE_AVCHATROOM = IMServer.AV_CHAT_ROOM;

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    protected V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.INSTANCE;
    }

    public static V2TIMGroupManager getGroupManager() {
        return V2TIMGroupManager.INSTANCE;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return V2TIMFriendshipManager.INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return V2TIMConversationManager.INSTANCE;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return V2TIMOfflinePushManager.INSTANCE;
    }

    /** Starts the SDK; the listener hears it connect (to the in-process server). */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        if (context == null || sdkAppID <= 0) {
            return false;
        }
        synchronized (IMServer.class) {
            IMServer.initialized = true;
            IMServer.sdkListener = listener;
        }
        if (listener != null) {
            // Both connect callbacks are posted at once and onConnectFailed is never sent, whereas
            // the Tencent IM SDK reports onConnectSuccess only after it reaches its servers and
            // reports onConnectFailed when it cannot.
            IMServer.post(listener::onConnecting);
            IMServer.post(listener::onConnectSuccess);
        }
        return true;
    }

    public void unInitSDK() {
        synchronized (IMServer.class) {
            IMServer.initialized = false;
            IMServer.loginUser = null;
            IMServer.sdkListener = null;
        }
    }

    /** Signs {@code userID} in (replacing any user signed in before); the sig must not be empty. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        synchronized (IMServer.class) {
            if (!IMServer.initialized) {
                IMServer.fail(callback, IMServer.ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
            } else if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
                IMServer.fail(callback, IMServer.ERR_INVALID_PARAMETERS, "userID or userSig is empty");
            } else {
                // Any non-empty sig signs the user in here, whereas the Tencent IM SDK rejects a
                // UserSig that does not verify for that user and app.
                IMServer.user(userID);
                IMServer.loginUser = userID;
                IMServer.succeed(callback);
            }
        }
    }

    public void logout(V2TIMCallback callback) {
        synchronized (IMServer.class) {
            if (IMServer.me(callback) != null) {
                IMServer.loginUser = null;
                IMServer.succeed(callback);
            }
        }
    }

    public String getLoginUser() {
        return IMServer.loginUser();
    }

    /**
     * This method never answers V2TIM_STATUS_LOGINING because login completes within the call,
     * whereas the Tencent IM SDK reports that status while a login is still under way.
     */
    public int getLoginStatus() {
        return IMServer.loginUser() != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (listener != null && !IMServer.simpleMsgListeners.contains(listener)) {
            IMServer.simpleMsgListeners.add(listener);
        }
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        IMServer.simpleMsgListeners.remove(listener);
    }

    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        return getMessageManager().sendMessage(getMessageManager().createTextMessage(text), userID, null, 0, false, null, sendCallback(callback));
    }

    public String sendC2CCustomMessage(byte[] customData, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        return getMessageManager().sendMessage(getMessageManager().createCustomMessage(customData), userID, null, 0, false, null, sendCallback(callback));
    }

    public String sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        return getMessageManager().sendMessage(getMessageManager().createTextMessage(text), null, groupID, priority, false, null, sendCallback(callback));
    }

    public String sendGroupCustomMessage(byte[] customData, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        return getMessageManager().sendMessage(getMessageManager().createCustomMessage(customData), null, groupID, priority, false, null, sendCallback(callback));
    }

    private static V2TIMSendCallback<V2TIMMessage> sendCallback(V2TIMValueCallback<V2TIMMessage> callback) {
        return new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(V2TIMMessage message) {
                if (callback != null) callback.onSuccess(message);
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }
        };
    }

    public void setGroupListener(V2TIMGroupListener listener) {
        IMServer.groupListener = listener;
    }

    /** Creates a group owned by the signed-in user; answers its ID (generated when groupID is null). */
    public void createGroup(String groupType, String groupID, String groupName, V2TIMValueCallback<String> callback) {
        synchronized (IMServer.class) {
            String me = IMServer.me(callback);
            if (me == null) {
                return;
            }
            if (groupType == null || groupName == null) {
                IMServer.fail(callback, IMServer.ERR_INVALID_PARAMETERS, "group type and name are required");
                return;
            }
            String id = IMServer.createGroup(me, groupType, groupID, groupName);
            if (id == null) {
                IMServer.fail(callback, IMServer.ERR_GROUP_ID_IN_USE, "group id in use");
            } else {
                IMServer.succeed(callback, id);
            }
        }
    }

    /** Joins a group; a "Work" group takes members only by invitation. */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        synchronized (IMServer.class) {
            String me = IMServer.me(callback);
            if (me == null) {
                return;
            }
            IMServer.Group g = IMServer.groups.get(groupID);
            if (g == null) {
                IMServer.fail(callback, IMServer.ERR_GROUP_NOT_FOUND, "group not found");
            } else if (g.members.containsKey(me)) {
                IMServer.fail(callback, IMServer.ERR_ALREADY_MEMBER, "already a member");
            } else if (GROUP_TYPE_WORK.equals(g.info.groupType)) {
                IMServer.fail(callback, IMServer.ERR_NO_PERMISSION, "a Work group can't be joined without invitation");
            } else {
                g.members.put(me, new IMServer.Member());
                List<String> joined = new ArrayList<>();
                joined.add(me);
                V2TIMGroupManager.tips(g, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_JOIN, me, joined, null);
                IMServer.succeed(callback);
            }
        }
    }

    /** Leaves a group; the owner of a group other than an AVChatRoom must transfer or dismiss it. */
    public void quitGroup(String groupID, V2TIMCallback callback) {
        synchronized (IMServer.class) {
            String me = IMServer.me(callback);
            if (me == null) {
                return;
            }
            IMServer.Group g = IMServer.groups.get(groupID);
            if (g == null) {
                IMServer.fail(callback, IMServer.ERR_GROUP_NOT_FOUND, "group not found");
            } else if (!g.members.containsKey(me)) {
                IMServer.fail(callback, IMServer.ERR_NO_PERMISSION, "not a member");
            } else if (me.equals(g.info.owner) && !IMServer.AV_CHAT_ROOM.equals(g.info.groupType)) {
                IMServer.fail(callback, IMServer.ERR_OWNER_CANNOT_QUIT, "the owner can't quit the group");
            } else {
                List<String> left = new ArrayList<>();
                left.add(me);
                V2TIMGroupManager.tips(g, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_QUIT, me, left, null);
                g.members.remove(me);
                V2TIMGroupListener l = IMServer.groupListener;
                if (l != null) {
                    IMServer.post(() -> l.onQuitFromGroup(groupID));
                }
                IMServer.succeed(callback);
            }
        }
    }

    /** Dismisses a group; only its owner may. */
    public void dismissGroup(String groupID, V2TIMCallback callback) {
        synchronized (IMServer.class) {
            String me = IMServer.me(callback);
            if (me == null) {
                return;
            }
            IMServer.Group g = IMServer.groups.get(groupID);
            if (g == null) {
                IMServer.fail(callback, IMServer.ERR_GROUP_NOT_FOUND, "group not found");
            } else if (!me.equals(g.info.owner)) {
                IMServer.fail(callback, IMServer.ERR_NO_PERMISSION, "only the owner can dismiss the group");
            } else {
                IMServer.destroyGroup(groupID);
                IMServer.succeed(callback);
            }
        }
    }

    /** Profiles of the given users that exist on the server. */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        synchronized (IMServer.class) {
            if (IMServer.me(callback) == null) {
                return;
            }
            List<V2TIMUserFullInfo> result = new ArrayList<>();
            for (String id : userIDList) {
                V2TIMUserFullInfo u = IMServer.users.get(id);
                if (u != null) result.add(u.copy());
            }
            IMServer.succeed(callback, result);
        }
    }

    /** Changes the fields set on {@code info} in the signed-in user's profile. */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        synchronized (IMServer.class) {
            String me = IMServer.me(callback);
            if (me == null) {
                return;
            }
            V2TIMUserFullInfo self = IMServer.user(me);
            self.mergeFrom(info);
            V2TIMUserFullInfo copy = self.copy();
            IMServer.succeed(callback);
            V2TIMSDKListener l = IMServer.sdkListener;
            if (l != null) {
                IMServer.post(() -> l.onSelfInfoUpdated(copy));
            }
        }
    }
}
