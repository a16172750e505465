package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * Change (small money) balance with the wallet settings that decide which wallet actions show.
 */
public class ChangeMoneyVo extends BaseVo {
    public double balance;
    public SettingBean setting;

    public static class SettingBean {
        /** 1 shows the change wallet. */
        public int wallet_switch;
        public int wallet_recharge_fun;
        public int wallet_withdraw_fun;
        public int wallet_qrcode_state;
    }
}
