package com.tencent.qcloud.tim.uikit.modules.vo;

/**
 * content 为对象（不是字符串）的群自定义消息
 */
public class GroupMsgCustomV2 {
    public String businessID;
    public Object content;
    public String opUser;
    public int version;
}
