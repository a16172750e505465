package com.tencent.qcloud.tim.uikit.modules.message;

/**
 * 群提示类自定义消息（如建群、转让群主），content 为显示的文字
 */
public class MessageCustom {
    public String businessID;
    public String content;
    public String opUser;
    public int version;
}
