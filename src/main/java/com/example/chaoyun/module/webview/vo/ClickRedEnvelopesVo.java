package com.example.chaoyun.module.webview.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

/**
 * A news red envelope after clicking it: who sent it, how many of how many are opened, and who
 * opened them.
 */
public class ClickRedEnvelopesVo extends BaseVo {
    public String header_image;
    public String nick_name;
    /** 1: a random-amount ("ping") envelope. */
    public int hb_type;
    /** Type the opened list is shown for. */
    public int hb_type2;
    public String hb_remark;
    /** Greeting shown on the envelope. */
    public String brief;
    /** What to show after a click: open_hb, no_hb, already_open or detail_info. */
    public String next_page;
    /** Amount this user got, when already opened. */
    public String money;
    public String hb_open_qty;
    public String hb_qty;
    public List<OpenListBean> open_list;

    public static class OpenListBean implements Serializable {
        public String header_image;
        public String nick_name;
        public String money;
        public String create_time;
    }
}
