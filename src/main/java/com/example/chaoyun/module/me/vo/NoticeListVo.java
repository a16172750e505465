package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * Social circle notices (likes and replies on the user's posts).
 */
public class NoticeListVo extends BaseVo {
    public List<ListDTO> list;

    public static class ListDTO {
        /** Post the notice is about. */
        public int scid;
        /** 1: the post can still be viewed. */
        public int is_show;
        public String nick_name;
        public String header_image;
        public String contents;
        public String create_time;
    }
}
