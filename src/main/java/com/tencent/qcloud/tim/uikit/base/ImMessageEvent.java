/*
 * Tapped link from a message, with the link itself in url and its kind in state.
 */
package com.tencent.qcloud.tim.uikit.base;

/**
 * 点击消息中的链接：state 为 "text"（网址或号码）或 "mp4"（视频地址）
 */
public class ImMessageEvent {

    public String state;
    public String url;

    public ImMessageEvent(String state, String url) {
        this.state = state;
        this.url = url;
    }
}
