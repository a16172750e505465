package com.example.chaoyun.videoplayer.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * Answer to favoriting or unfavoriting a video.
 */
public class FavoriteVo extends BaseVo {
    /** 1: the video is now a favorite. */
    public int is_favorite;
}
