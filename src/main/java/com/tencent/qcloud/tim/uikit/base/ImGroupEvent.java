/*
 * Pairs a group ID with a state code: 6 when the group was dissolved or left, 7 when an image is
 * sent.
 */
package com.tencent.qcloud.tim.uikit.base;

/**
 * 群相关事件：6 群被解散或退出，7 发送图片
 */
public class ImGroupEvent {

    public String groupId;
    public int imGroup_state;

    public ImGroupEvent(String groupId, int imGroup_state) {
        this.groupId = groupId;
        this.imGroup_state = imGroup_state;
    }
}
