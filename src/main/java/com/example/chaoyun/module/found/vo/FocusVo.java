package com.example.chaoyun.module.found.vo;

import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.PlatformBaseVo;

import java.util.List;

/**
 * A page of the platforms the user follows; page_limi is the page size, so a shorter page is the
 * last one.
 */
public class FocusVo extends BaseVo {
    public int page_limi;
    public List<PlatformBaseVo> list;
}
