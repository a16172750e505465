package com.tencent.qcloud.tim.uikit.modules.vo;

import java.io.Serializable;

/**
 * 分享给好友的资讯卡片，messageType 为 "shareNews"
 */
public class ConsultingVo implements Serializable {
    public String messageType;
    public String news_id;
    public String title;
    public String url;
    public String img;
    public String author_name;
    public String platform_num;
}
