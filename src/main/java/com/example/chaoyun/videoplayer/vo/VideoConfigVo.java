/*
 * Serializable settings holder, so an instance can be passed where Java serialization is required;
 * the float max_file_size is the only non-int field.
 */
package com.example.chaoyun.videoplayer.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;

public class VideoConfigVo extends BaseVo implements Serializable {
    public int open_submit_video;        //! 提交视频用户权限
    public int is_open_block_chain;        //! 区块链是否开放
    public float max_file_size;        //! 视频文件最大上传大小
    public int show_tz_hb;
    public int open_adver_hb;
    public int show_lq_hb;
    public int open_video_link;
}
