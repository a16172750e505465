/*
 * Serializable value object for one conversation, so it can travel in an Intent or Bundle.
 * ChatManagerKit treats only type 2 as a group and routes history loading, sending and read marks
 * by id. The other fields carry display data and counters.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import java.io.Serializable;

/**
 * 一个会话：type 1 单聊，2 群聊；id 为对方用户ID或群ID
 */
public class ChatInfo implements Serializable {

    private String id;
    /**
     * Defaults to 1, so a ChatInfo built without setType is handled as a one-to-one chat.
     */
    private int type = 1;
    private String chatName;
    private String imgUrl;
    private int unreadCount;
    private int groupFriendNumber;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * 已加载的群成员数，0 表示尚未加载
     */
    public int getGroupFriendNumber() {
        return groupFriendNumber;
    }

    public void setGroupFriendNumber(int groupFriendNumber) {
        this.groupFriendNumber = groupFriendNumber;
    }
}
