/*
 * Local-store address-book user entry holding only the IM id.
 */
package com.example.chaoyun.module.greendaos.entity;

/**
 * 通讯录用户（本地库）
 */
public class BookUserVo {
    public String imId;
}
