/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): a group member as others see it.
 */
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMGroupMemberInfo implements Serializable {
    String userID;
    String nickName;
    String nameCard;
    String friendRemark;
    String faceUrl;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getNickName() {
        return nickName;
    }

    /** The member's name in this group. */
    public String getNameCard() {
        return nameCard;
    }

    /** The remark the signed-in user gave this member as a friend. */
    public String getFriendRemark() {
        return friendRemark;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    @Override
    public String toString() {
        return "V2TIMGroupMemberInfo{userID=" + userID + ", nickName=" + nickName + ", nameCard=" + nameCard + "}";
    }
}
