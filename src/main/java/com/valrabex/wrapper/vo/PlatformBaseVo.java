package com.valrabex.wrapper.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;

/**
 * One platform (a partner site shown in the platform circle).
 */
public class PlatformBaseVo extends BaseVo implements Serializable {

    public String platform_num;
    public String platform_name;
    public String platform_picture;
    public String web_url;
    public int is_cps;//是否需要先获取cps token 0否 1是
}
