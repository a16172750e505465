package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * Blockchain settings: which sections of the pass wallet are shown (1 shows).
 */
public class BlockChainV2Vo extends BaseVo {
    public int issue_data_fun;
    public int whitepaper_fun;
}
