package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * IM事件监听，通过 TUIKit.addIMEventListener 注册
 */
public abstract class IMEventListener {

    /**
     * 收到新消息
     */
    public void onNewMessage(V2TIMMessage msg) {
    }
}
