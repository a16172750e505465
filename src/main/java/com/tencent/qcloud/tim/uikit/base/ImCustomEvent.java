/*
 * Event for a tap on a red-packet or transfer message. The two-argument constructor leaves type at
 * 0 and isOneself false, so only the four-argument form fills in the transfer details.
 */
package com.tencent.qcloud.tim.uikit.base;

/**
 * 自定义消息（红包、转账）点击事件；custom_state 取 {@link ImCustomEventImi} 的键
 */
public class ImCustomEvent {

    public String custom_state;
    public String sid;
    /**
     * 转账类型：{@link ImCustomEventImi#TYPE_CHANGE} 或 {@link ImCustomEventImi#TYPE_TZ}
     */
    public int type;
    /**
     * 转账是否自己发出
     */
    public boolean isOneself;

    public ImCustomEvent(String custom_state, String sid) {
        this.custom_state = custom_state;
        this.sid = sid;
    }

    public ImCustomEvent(String custom_state, String sid, int type, boolean isOneself) {
        this.custom_state = custom_state;
        this.sid = sid;
        this.type = type;
        this.isOneself = isOneself;
    }
}
