package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * A page of wallet records (change income, on-chain wallet records).
 */
public class WalletRecordVo extends BaseVo {
    public int has_more_data;
    public List<ListBean> list;

    public static class ListBean {
        public String title;
        public String money;
        public String create_time;
    }
}
