package com.tencent.qcloud.tim.uikit.utils;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 聊天组件工具
 */
public class TUIKitUtils {

    /**
     * 自己发出的消息和没有可显示内容的消息不提醒
     */
    public static boolean ignoreNotification(V2TIMMessage message) {
        return message == null || message.isSelf() || message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_NONE;
    }
}
