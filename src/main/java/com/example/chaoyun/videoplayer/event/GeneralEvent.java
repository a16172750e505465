/*
 * Event payload for like-state changes of one video; the one-argument constructor carries only a
 * status, leaving vid and is_agree 0 and agree_count null.
 */
package com.example.chaoyun.videoplayer.event;

public class GeneralEvent {
    //当前状态
    public int  general_status;
    //视频id
    public int vid;
    //点赞个数
    public String agree_count;
    //当前是否点赞
    public int is_agree;

    public GeneralEvent(int general_status) {
        this.general_status = general_status;
    }

    public GeneralEvent(int general_status, int vid, String agree_count, int is_agree) {
        this.general_status = general_status;
        this.vid = vid;
        this.agree_count = agree_count;
        this.is_agree = is_agree;
    }
}
