package com.tencent.qcloud.tim.uikit.modules.vo;

import java.io.Serializable;

/**
 * 打开网页的参数，经 Intent 传给 WebViewActivity
 */
public class WebParameterVo implements Serializable {
    public String id;
    public String title;
    public String loadUrl;
    public String imgUrl;
    public String platform_num;
    public String platform_name;
    public String platform_picture;
    public String author_name;
    public int is_cps;
    public int is_open_gps;
    public int saas_id;
}
