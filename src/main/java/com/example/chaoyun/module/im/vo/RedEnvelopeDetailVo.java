/*
 * Response model for a one-to-one red envelope. next_page picks the screen, and the two nested
 * Serializable classes hold the user's own amount and each claim record. GroupDetailsVo also uses
 * both nested classes.
 */
package com.example.chaoyun.module.im.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

/**
 * 单聊红包详情。next_page："open_red_envelope" 可以拆，"expired" 已过期，"detail_page" 打开详情页
 */
public class RedEnvelopeDetailVo extends BaseVo {
    public String next_page;
    public String top_title;
    public String top_user_nick_name;
    public String top_user_header_image;
    public String amount_tip;
    public SelfOpenInfo self_open_info;
    public List<OpenListBean> open_list;

    /**
     * 自己领取的金额
     */
    public static class SelfOpenInfo implements Serializable {
        /**
         * Amounts are Strings rather than numbers in both nested classes, so any arithmetic needs
         * parsing first.
         */
        public String amount;
    }

    /**
     * 一条领取记录
     */
    public static class OpenListBean implements Serializable {
        public String nick_name;
        public String header_image;
        public String amount;
        public String open_time;
    }
}
