package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * Answer to submitting the real-name data: the parameters of the face verification that follows.
 */
public class SubmitAuthInfoVo extends BaseVo {
    public String face_id;
    public String order_no;
    public String app_id;
    public String nonce_str;
    public String user_id;
    public String sign;
}
