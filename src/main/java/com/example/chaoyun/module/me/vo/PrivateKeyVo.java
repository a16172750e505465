package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * The private key of the user's on-chain wallet, shown once for backup.
 */
public class PrivateKeyVo extends BaseVo {
    public String private_key;
}
