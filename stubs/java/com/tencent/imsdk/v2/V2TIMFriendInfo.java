/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): one entry of the signed-in user's
 * friend list or blacklist: the remark it gave the friend and the friend's profile.
 */
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMFriendInfo implements Serializable {
    public static final int V2TIM_FRIEND_TYPE_SINGLE = V2TIMFriendshipManager.V2TIM_FRIEND_TYPE_SINGLE;
    public static final int V2TIM_FRIEND_TYPE_BOTH = V2TIMFriendshipManager.V2TIM_FRIEND_TYPE_BOTH;

    String userID;
    String friendRemark;
    V2TIMUserFullInfo userProfile;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }

    public V2TIMUserFullInfo getUserProfile() {
        return userProfile;
    }
}
