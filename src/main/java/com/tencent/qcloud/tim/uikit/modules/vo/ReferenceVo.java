package com.tencent.qcloud.tim.uikit.modules.vo;

/**
 * 引用回复，放在消息的 cloudCustomData 中。
 * refMsgType："0" 文字，"1" 图片，"2" 视频，"3" 自定义
 */
public class ReferenceVo {
    public String dataType;
    public String refMsgType;
    /**
     * 输入框上显示的引用内容，如 "昵称:文字"
     */
    public String refContent;
    /**
     * {@link ReferenceVoV2} 的 JSON
     */
    public String detailJsonStr;
}
