/*
 * Holds one friend request's sender profile, greeting text and three integer flags; addTime counts
 * seconds.
 */
package com.example.chaoyun.module.greendaos.entity;

/**
 * 新的好友记录（本地库），以 user_id 为键
 */
public class NewFriendVo {
    public String user_id;
    public String nickName;
    public String faceUrl;
    public String addWording;
    /**
     * 添加时间，单位秒
     */
    public long addTime;
    public int isFriend;
    public int isAdd;
    public int type;
}
