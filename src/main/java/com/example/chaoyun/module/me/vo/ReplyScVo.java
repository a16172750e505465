package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

/**
 * Replies of a social circle post after posting a comment or a reply.
 */
public class ReplyScVo extends BaseVo {
    public int reply_count;
    public List<ReplyListDTO> reply_list;

    public static class ReplyListDTO implements Serializable {
        /** Id of the reply. */
        public int rid;
        public String user_id;
        public String nick_name;
        /** The user replied to; empty for a comment on the post. */
        public String reply_user_id;
        public String reply_nick_name;
        public String contents;
    }
}
