package com.example.chaoyun.module.webview.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * An authorization code for a partner platform; show_confirm 0 hands it to the page at once,
 * otherwise the user confirms first.
 */
public class AuthCodeVo extends BaseVo {
    public String auth_code;
    public int show_confirm;
    public String platform_name;
    public String platform_picture;
}
