package com.example.chaoyun.module.greendaos.entity;

/**
 * 搜索记录（本地库）
 */
public class SearchHistoryVo {
}
