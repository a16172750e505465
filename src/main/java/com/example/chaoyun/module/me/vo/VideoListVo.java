package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * A user's videos (works or likes), paged by the vid of the last item.
 */
public class VideoListVo extends BaseVo {
    public int has_more_data;
    public List<ListBean> list;

    public static class ListBean {
        public int vid;
        /** Id of the like record (likes list). */
        public int aid;
        public String cover_image;
        public String description;
    }
}
