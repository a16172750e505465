/*
 * Response model for a group red envelope's claim details. It reuses SelfOpenInfo and OpenListBean
 * from RedEnvelopeDetailVo, so changing those nested classes changes this model too.
 */
package com.example.chaoyun.module.im.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * 群红包领取详情；is_ping 为 1 时是拼手气红包
 */
public class GroupDetailsVo extends BaseVo {
    public String top_title;
    public String top_user_nick_name;
    public String top_user_header_image;
    public String amount_tip;
    public int is_ping;
    public RedEnvelopeDetailVo.SelfOpenInfo self_open_info;
    public List<RedEnvelopeDetailVo.OpenListBean> open_list;
}
