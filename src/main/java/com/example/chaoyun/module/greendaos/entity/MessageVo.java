package com.example.chaoyun.module.greendaos.entity;

/**
 * 旧版本地消息设置，已不再使用，仅为兼容 WrapperApplication 的旧接口保留
 */
@Deprecated
public class MessageVo {
}
