package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * The user's wallet: hosted (sys) and on-chain (origin) balances, the unit they are counted in
 * and the wallet switches.
 */
public class UserWalletVo extends BaseVo {
    public double sys_wallet;
    public double origin_wallet;
    public String wallet_unit;
    /** 1: the blockchain wallet feature is on. */
    public int wallet_fun;
    /** 0: the user has not opened the blockchain wallet yet. */
    public int is_open_bc_wallet;
    /** 0: no on-chain wallet exists for the user. */
    public int is_exist_orgin;
    /** 1: a pay password is set. */
    public int pay_password;
}
