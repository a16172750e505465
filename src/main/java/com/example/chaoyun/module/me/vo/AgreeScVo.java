package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

/**
 * Likes of a social circle post after liking or unliking it.
 */
public class AgreeScVo extends BaseVo {
    public int agree_count;
    /** 1: the current user likes the post. */
    public int is_agreed;
    public List<AgreeListDTO> agree_list;

    public static class AgreeListDTO implements Serializable {
        public String user_id;
        public String nick_name;
    }
}
