/*
 * Local-store unread message record: row id, message id and status.
 */
package com.example.chaoyun.module.greendaos.entity;

/**
 * 未读消息（本地库）
 */
public class MessageDataBean {
    public Long id;
    public String msgId;
    public int status;
}
