/*
 * Login data whose presence marks the user as logged in; token goes in the token request header
 * and im_user_sig signs the IM login.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;

/**
 * 登录信息，存在即视为已登录
 */
public class MemberVo extends BaseVo implements Serializable {
    public String user_id;
    public String token;//登录令牌，请求头 token
    public String im_user_sig;//IM 登录签名
    public String nick_name;
    public String header_image;
}
