package com.example.chaoyun.module.live.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * Answer to updating a live's promotion.
 */
public class PromoteBaseVo extends BaseVo {
}
