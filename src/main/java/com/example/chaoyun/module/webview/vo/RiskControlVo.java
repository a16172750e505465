package com.example.chaoyun.module.webview.vo;

/**
 * An ad id the ad network limited: from when, and whether the limit lasts the rest of that day.
 */
public class RiskControlVo {
    public String ad_id;
    public long ad_start_limit_time;
    public boolean ad_start_limit_time_tomorrow;
}
