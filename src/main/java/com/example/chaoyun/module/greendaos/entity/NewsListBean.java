/*
 * Local-store IM message record with the read marker as its only field.
 */
package com.example.chaoyun.module.greendaos.entity;

/**
 * im消息（本地库），read 为保存时传入的已读标记
 */
public class NewsListBean {
    public String read;
}
