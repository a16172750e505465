package com.example.chaoyun.module.live.vo;

import java.io.Serializable;

/**
 * The promotion a live shows: mode 1 an external item by id, mode 2 a link with a title.
 */
public class PromoteVo implements Serializable {
    public int extend_mode;
    public String external_id;
    public String extend_title;
    public String extend_url;
    public int extend_icon;
}
