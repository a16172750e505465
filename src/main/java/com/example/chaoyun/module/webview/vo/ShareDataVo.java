package com.example.chaoyun.module.webview.vo;

import java.io.Serializable;

/**
 * Share data a web page set for its share menu.
 */
public class ShareDataVo implements Serializable {
    public String url;
    public String title;
    public String imgUrl;
    public String describe;
    /** Image shown when the share has no picture of its own. */
    public int drawable_imgUrl;
}
