package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * A payment order and its state: pay_status 1 means paid.
 */
public class PayOrderVo extends BaseVo {
    public String order_no;
    public int pay_status;
}
