package com.example.chaoyun.module.live.vo;

import java.io.Serializable;

/**
 * Custom message of a live group, told apart by method (update_agree_count, send_gift,
 * update_live_extension_info).
 */
public class LiveCustomMessageVo implements Serializable {
    public String method;
    public String live_id;
    public String agree_count;
    public String gift_count;
    public String extend_url;
    public String extend_title;
    public int extend_icon;
}
