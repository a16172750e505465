package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * Issue figures of the pass coin with the payout distribution list.
 */
public class BlockChainVo extends BaseVo {
    /** Link to the white paper. */
    public String white_book;
    public String update_time;
    public double issue_total_value;
    public double settle_value;
    public List<DistriPayoutBean> distri_payout;

    public static class DistriPayoutBean {
        public String name;
        public String value;
        public String ratio;
    }
}
