package com.tencent.qcloud.tim.uikit.modules.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

/**
 * 短视频列表
 */
public class VideoListVo extends BaseVo {
    public int has_more_data;
    public List<ListBean> list;

    public static class ListBean implements Serializable {
        public int vid;
        public int aid;
        public String description;
        public String video_url;
        public String cover_image;
        public String header_image;
        public String share_url;
        /**
         * 分享给好友时为 "recommendVideo"
         */
        public String messageType;
    }
}
