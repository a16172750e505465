/*
 * Data holder for a page of comments: has_more_data plus a list of ListBean entries, each of which
 * nests its own childrens list of ChildrensBean entries.
 */
package com.example.chaoyun.videoplayer.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class CommentsVo extends BaseVo {

    public int has_more_data;
    public List<ListBean> list;

    public static class ListBean {
        public int cid;
        public String user_id;
        public int vid;
        public String reply_content;
        public String nick_name;
        public String header_image;
        public int open_reply;
        public int is_owner;
        public String create_time;
        public List<ChildrensBean> childrens;

        public static class ChildrensBean {
            public String create_time;
            public String user_id;
            public String reply_content;
            public String nick_name;
            public String header_image;
            /**
             * Unlike ListBean, cid and vid here are String rather than int, so code that compares
             * a child entry with its parent entry has to convert one side.
             */
            public String cid;
            public String vid;
            public int is_owner;
        }
    }

}
