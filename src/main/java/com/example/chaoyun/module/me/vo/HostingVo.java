package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * Hosted wallet records. Entries with record_type 1 are records; the others carry the monthly
 * income and payout totals keyed by month.
 */
public class HostingVo extends BaseVo {
    public List<ListBean> list;
    /** Month cursor for the next page. */
    public String last_month;

    public static class ListBean {
        public int record_type;
        public String createtime;
        public String month;
        public double income;
        public double payout;
        /** Local: createtime in milliseconds. */
        public long time;
        /** Local: createtime as "yyyy-MM". */
        public String createtimeV2;
        /** Local: whether the month is expanded. */
        public boolean expanded;
    }
}
