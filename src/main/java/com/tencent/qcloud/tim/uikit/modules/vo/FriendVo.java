package com.tencent.qcloud.tim.uikit.modules.vo;

import java.io.Serializable;

/**
 * 好友或群成员
 */
public class FriendVo implements Serializable {
    public String identifier;
    public String nickName;
    public String faceUrl;
    public String nameCard;
    public int role;
    public long JoinTime;
    public char headLetter;
    public String headLetterStr;
    /**
     * 1 为私密成员
     */
    public int isYinsi;

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getNickName() {
        return nickName;
    }
}
