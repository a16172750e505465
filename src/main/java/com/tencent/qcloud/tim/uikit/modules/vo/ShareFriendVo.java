package com.tencent.qcloud.tim.uikit.modules.vo;

import java.io.Serializable;

/**
 * 分享给好友的平台卡片，messageType 为 "sharePlatform"
 */
public class ShareFriendVo implements Serializable {
    public String messageType;
    public String id;
    public String title;
    public String describe;
    public String url;
    public String imgUrl;
    public String platform_number;
    public String platform_name;
    public String platform_img;
    public int is_cps;
}
