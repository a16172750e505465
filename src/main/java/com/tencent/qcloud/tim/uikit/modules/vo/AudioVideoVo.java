package com.tencent.qcloud.tim.uikit.modules.vo;

/**
 * 音视频通话信令消息，data 为 JSON 字符串
 */
public class AudioVideoVo {
    public String data;

    /**
     * data 的内容：call_type 1 语音，其它为视频
     */
    public static class DataClass {
        public int call_type;
    }
}
