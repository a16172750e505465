/*
 * Notice of one viewer entering or leaving a live room, with the viewer's nickname; status_barrage
 * 0 means entering and any other value means leaving.
 */
package com.tencent.qcloud.tim.uikit.base;

/**
 * 直播间观众进出：status_barrage 0 进入，其它值离开
 */
public class BarrageEvent {

    public int status_barrage;
    public String nikeName;

    public BarrageEvent(int status_barrage, String nikeName) {
        this.status_barrage = status_barrage;
        this.nikeName = nikeName;
    }
}
