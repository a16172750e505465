package com.example.chaoyun.module.greendaos.entity;

/**
 * 某个会话的消息记录（本地库，按会话key存取）
 */
public class MsgListBean {
}
