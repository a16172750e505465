package com.example.chaoyun.module.webview.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * The app's own ad video for an ad id.
 */
public class VideoLink extends BaseVo {
    public String ad_id;
    public String ad_link;
}
