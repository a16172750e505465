package com.tencent.qcloud.tim.uikit.modules.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 视频列表的分页状态：用户、游标、页码和当前列表
 */
public class VideoListEncapsulation implements Serializable {
    public String userId;
    public int vid;
    public int aid;
    public int next_vid;
    public int page;
    public int has_more_data;
    public List<VideoListVo.ListBean> list;
}
