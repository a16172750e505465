/*
 * Response model for one transfer's detail. The amount and times are Strings, icon selects the
 * state listed in the class comment, and the show_ fields are ints.
 */
package com.example.chaoyun.module.im.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * 转账详情。icon：0 等待确认，1 已转账，2 已退款
 */
public class TransferDetailVo extends BaseVo {
    public String status;
    public String amount;
    public String user_id;
    public String create_time;
    public String update_time;
    public String update_time_label;
    public int icon;
    public int show_qianbao_link;
    public int show_confirm_btn;
    public int show_return_tip;
}
