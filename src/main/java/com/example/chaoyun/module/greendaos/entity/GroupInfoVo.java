/*
 * Local-store record of a joined group: its id and name.
 */
package com.example.chaoyun.module.greendaos.entity;

/**
 * 已加入的群（本地库）
 */
public class GroupInfoVo {
    public String groupId;
    public String groupName;
}
