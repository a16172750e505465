package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * Token for a real-person verification.
 */
public class OCRTokenVo extends BaseVo {
    public String token;
}
