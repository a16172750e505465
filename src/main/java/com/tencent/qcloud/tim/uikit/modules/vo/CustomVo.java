package com.tencent.qcloud.tim.uikit.modules.vo;

/**
 * 红包、转账自定义消息的内容，method 取 ImCustomEventImi 中的值
 */
public class CustomVo {
    public String method;
    public String sid;
    public String title;
    public String send_user_id;
    public String send_user_nick_name;
    public String to_user_id;
    public String to_user_nick_name;
}
