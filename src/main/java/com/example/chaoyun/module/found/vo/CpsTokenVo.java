package com.example.chaoyun.module.found.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * Token a cps platform page needs in its url.
 */
public class CpsTokenVo extends BaseVo {
    public String token;
}
