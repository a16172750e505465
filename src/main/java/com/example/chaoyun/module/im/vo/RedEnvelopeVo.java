package com.example.chaoyun.module.im.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;

/**
 * 红包、转账与聊天功能配置（api/red_envelope/get_config.html）。
 * lq 为零钱，tz 为通证，gwb 为购物币；开关 1 为开启，0 为关闭
 */
public class RedEnvelopeVo extends BaseVo implements Serializable {

    public ConfigItem lq_open_qianbao;//零钱钱包是否开启
    public ConfigItem lq_open_hongbao;//零钱红包是否开启
    public ConfigItem lq_hongbao_one_max;//零钱单个红包最大金额
    public ConfigItem lq_transfer_one_max;//零钱单笔转账最大金额
    public ConfigItem tz_open_qianbao;//通证钱包是否开启
    public ConfigItem tz_open_hongbao;//通证红包是否开启
    public ConfigItem tz_open_service_charge;//通证是否收取手续费
    public ConfigItem tz_service_charge_rate;//通证手续费率，如 0.01 即 1%
    public String tz_symbol;//通证单位
    public int gwb_open_hongbao;//购物币红包是否开启
    public double gwb_hongbao_one_max;//购物币单个红包最大金额
    public int im_video_open;//视频通话是否开启
    public int im_voice_open;//语音通话是否开启

    /**
     * 单项配置，开关与金额都放在 value 中
     */
    public static class ConfigItem implements Serializable {
        public double value;
    }
}
