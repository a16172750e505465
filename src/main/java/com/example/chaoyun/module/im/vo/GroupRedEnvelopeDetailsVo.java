/*
 * Response model read after a group red envelope is tapped. next_page chooses between the open
 * dialog and the detail page, and the other fields hold header text and three int values.
 */
package com.example.chaoyun.module.im.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * 点击群红包的结果。next_page："fixed_info" 显示拆红包弹窗，"detail_info" 打开详情页
 */
public class GroupRedEnvelopeDetailsVo extends BaseVo {
    public String next_page;
    public String top_title;
    public String top_title_small;
    public String top_user_nick_name;
    public String top_user_header_image;
    public int show_open_btn;
    public int look_linqu_detail;
    public int look_shouqi_detail;
}
