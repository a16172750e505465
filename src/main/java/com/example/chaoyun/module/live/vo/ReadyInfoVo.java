package com.example.chaoyun.module.live.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * Room data shown before a live starts.
 */
public class ReadyInfoVo extends BaseVo {
    public String live_id;
    public String room_name;
    public String cover_image;
}
