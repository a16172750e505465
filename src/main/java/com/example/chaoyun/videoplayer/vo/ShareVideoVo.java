package com.example.chaoyun.videoplayer.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * Answer to recording a video share.
 */
public class ShareVideoVo extends BaseVo {
}
