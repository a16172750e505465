package com.tencent.qcloud.tim.uikit.modules.vo;

/**
 * 社交圈通知消息，method 为 "sjq_notice"
 */
public class NoticeVo {
    public String method;
    public int notice_num;
    public String date_time;
    public int scid;
    public String header_image;
}
