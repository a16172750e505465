/*
 * Holds favorited private messages, each tagged by type (1 image, 2 video, 3 text) along with its
 * sender id and send time.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * 私信收藏列表（图片、视频、文字消息）
 */
public class ImFavoriteVo extends BaseVo {
    public List<ListDTO> list;

    /**
     * 一条收藏：type 1 图片，2 视频，3 文字
     */
    public static class ListDTO {
        public int type;
        public String url;
        public String cover_image;
        public int video_time;
        public String contents;
        public String say_user_id;
        public long say_time;
    }
}
