/*
 * Plain holder of a barrage line's group, sender id, nickname and text; BarrageAdapter shows
 * nick_name, else user_id, before the text.
 */
package com.example.chaoyun.module.live.vo;

/**
 * One barrage line of a live room.
 */
public class MessageVo {
    public String group_id;
    public String user_id;
    public String nick_name;
    public String text;

    public MessageVo(String group_id, String user_id, String nick_name, String text) {
        this.group_id = group_id;
        this.user_id = user_id;
        this.nick_name = nick_name;
        this.text = text;
    }
}
