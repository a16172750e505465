/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the relation between the signed-in
 * user and one other user.
 */
package com.tencent.imsdk.v2;

public class V2TIMFriendCheckResult {
    public static final int V2TIM_FRIEND_RELATION_TYPE_NONE = V2TIMFriendshipManager.V2TIM_FRIEND_RELATION_TYPE_NONE;
    public static final int V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST = V2TIMFriendshipManager.V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST;
    public static final int V2TIM_FRIEND_RELATION_TYPE_IN_OTHER_FRIEND_LIST = V2TIMFriendshipManager.V2TIM_FRIEND_RELATION_TYPE_IN_OTHER_FRIEND_LIST;
    public static final int V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY = V2TIMFriendshipManager.V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY;

    String userID;
    int resultCode;
    String resultInfo;
    int resultType;

    public String getUserID() {
        return userID;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    /** One of the V2TIM_FRIEND_RELATION_TYPE_* values. */
    public int getResultType() {
        return resultType;
    }
}
