/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the request of addFriend.
 */
package com.tencent.imsdk.v2;

/**
 * Unlike the Tencent IM SDK class, this stub offers no setFriendGroup.
 */
public class V2TIMFriendAddApplication {
    final String userID;
    String addWording;
    String addSource;
    String friendRemark;
    int addType = V2TIMFriendshipManager.V2TIM_FRIEND_TYPE_BOTH;

    public V2TIMFriendAddApplication(String userID) {
        this.userID = userID;
    }

    public void setAddWording(String addWording) {
        this.addWording = addWording;
    }

    public void setAddSource(String addSource) {
        this.addSource = addSource;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }
}
