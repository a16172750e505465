package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the social circle, paged by the scid of the last post.
 */
public class GlobalListVo extends BaseVo {
    public int has_more_data;
    public List<ListDTO> list;

    /** One post; also the answer for a single post. */
    public static class ListDTO extends BaseVo {
        public int scid;
        public String user_id;
        public String nick_name;
        public String header_image;
        public String contents;
        public String create_time;
        /** 1 images, 2 video. */
        public int type;
        public List<String> images;
        public String detail_video_image;
        public String detail_video_url;
        public int detail_width;
        public int detail_height;
        public int agree_count;
        public int is_agreed;
        public List<AgreeScVo.AgreeListDTO> agree_list;
        public int reply_count;
        public List<ReplyScVo.ReplyListDTO> reply_list;
    }

    /** A row of the list: id 0 holds a post (ListDTO) in value, other ids hold an ad. */
    public static class NewsHelp implements Serializable {
        public int id;
        public Object value;

        public NewsHelp(int id, Object value) {
            this.id = id;
            this.value = value;
        }
    }
}
