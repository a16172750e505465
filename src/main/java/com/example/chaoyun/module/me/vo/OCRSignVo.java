package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * Signed parameters for an OCR or face verification request.
 */
public class OCRSignVo extends BaseVo {
    public String order_no;
    public String app_id;
    public String nonce_str;
    public String user_id;
    public String sign;
}
