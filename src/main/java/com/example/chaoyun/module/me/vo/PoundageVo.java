package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * Fee configuration of the blockchain wallet.
 */
public class PoundageVo extends BaseVo {
    /** Share of the amount taken as fee, 0.05 for 5%. */
    public double withdraw_rate;
}
