package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * Fee counted for a wallet transfer.
 */
public class WallVo extends BaseVo {
}
