package com.example.chaoyun.videoplayer.event;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * Posted when a video changed (type 1: it was shared), with the server's answer.
 */
public class VideoEvent {
    public int type;
    public BaseVo data;

    public VideoEvent(int type, BaseVo data) {
        this.type = type;
        this.data = data;
    }
}
