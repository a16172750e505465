package com.example.chaoyun.module.greendaos.entity;

/**
 * 好友（本地库），以 IM 用户 id (identifier) 为键
 */
public class FriendBean {
    public String identifier;
    public String nickName;
    public String faceUrl;
}
