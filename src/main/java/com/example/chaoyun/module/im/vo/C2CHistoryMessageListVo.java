/*
 * Response model extending BaseVo. Its data list holds one entry per one-to-one chat, pairing the
 * peer's ID with a cutoff in seconds.
 */
package com.example.chaoyun.module.im.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * 需要清空聊天记录的单聊列表（api/im/get_clear_send_msg_list.html）
 */
public class C2CHistoryMessageListVo extends BaseVo {

    public List<DataDTO> data;

    public static class DataDTO {
        public String user_id;//对方用户 id
        public long create_time;//清空此时间（秒）及之前的消息
    }
}
