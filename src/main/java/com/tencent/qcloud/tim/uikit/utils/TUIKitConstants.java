package com.tencent.qcloud.tim.uikit.utils;

/**
 * 聊天组件常量
 */
public class TUIKitConstants {
    /**
     * 自定义消息的版本号
     */
    public static final int version = 4;
}
