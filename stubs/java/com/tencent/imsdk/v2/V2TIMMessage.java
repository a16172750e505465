/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): one message. The in-process IM keeps
 * a single object per message; what depends on who looks (isSelf, isRead, the C2C peer, the
 * friend remark of the sender) is answered for the signed-in user.
 */
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMMessage implements Serializable {
    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;
    public static final int V2TIM_MSG_STATUS_HAS_DELETED = 4;

    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_VIDEO = 5;
    public static final int V2TIM_ELEM_TYPE_GROUP_TIPS = 9;

    /** Receive options of a conversation: receive and notify, don't receive, receive silently. */
    public static final int V2TIM_RECEIVE_MESSAGE = 0;
    public static final int V2TIM_NOT_RECEIVE_MESSAGE = 1;
    public static final int V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE = 2;

    String msgID;
    long timestamp;
    long seq;
    String sender;
    String nickName;
    String faceUrl;
    String nameCard;
    String groupID;
    /** The C2C receiver, as the sender addressed it. */
    String receiver;
    int status = V2TIM_MSG_STATUS_SENDING;
    int elemType = V2TIM_ELEM_TYPE_NONE;
    V2TIMElem elem;
    V2TIMOfflinePushInfo offlinePushInfo;
    String cloudCustomData;

    public String getMsgID() {
        return msgID;
    }

    /** Seconds since the epoch, set when the message is sent. */
    public long getTimestamp() {
        return timestamp;
    }

    public long getSeq() {
        return seq;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /** The sender's name card in the group, at the time it sent the message. */
    public String getNameCard() {
        return nameCard;
    }

    /** The remark the signed-in user gave the sender. */
    public String getFriendRemark() {
        return IMServer.remarkOf(IMServer.loginUser(), sender);
    }

    public String getGroupID() {
        return groupID;
    }

    /** The other user of a C2C message (null for a group message). */
    public String getUserID() {
        if (groupID != null) {
            return null;
        }
        return isSelf() ? receiver : sender;
    }

    public boolean isSelf() {
        return sender != null && sender.equals(IMServer.loginUser());
    }

    public boolean isRead() {
        return IMServer.isRead(this);
    }

    public int getStatus() {
        return status;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return elemType == V2TIM_ELEM_TYPE_TEXT ? (V2TIMTextElem) elem : null;
    }

    public V2TIMCustomElem getCustomElem() {
        return elemType == V2TIM_ELEM_TYPE_CUSTOM ? (V2TIMCustomElem) elem : null;
    }

    public V2TIMImageElem getImageElem() {
        return elemType == V2TIM_ELEM_TYPE_IMAGE ? (V2TIMImageElem) elem : null;
    }

    public V2TIMVideoElem getVideoElem() {
        return elemType == V2TIM_ELEM_TYPE_VIDEO ? (V2TIMVideoElem) elem : null;
    }

    public V2TIMGroupTipsElem getGroupTipsElem() {
        return elemType == V2TIM_ELEM_TYPE_GROUP_TIPS ? (V2TIMGroupTipsElem) elem : null;
    }

    public V2TIMOfflinePushInfo getOfflinePushInfo() {
        return offlinePushInfo;
    }

    public String getCloudCustomData() {
        return cloudCustomData;
    }

    public void setCloudCustomData(String cloudCustomData) {
        this.cloudCustomData = cloudCustomData;
    }
}
