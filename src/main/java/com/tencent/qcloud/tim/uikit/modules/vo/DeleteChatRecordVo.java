package com.tencent.qcloud.tim.uikit.modules.vo;

/**
 * 清空聊天记录的自定义消息，businessID 为 "clear_msg"
 */
public class DeleteChatRecordVo {
    public String businessID;
    public String from_user_id;
    public String to_user_id;
}
