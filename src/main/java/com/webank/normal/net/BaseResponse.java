package com.webank.normal.net;

/**
 * 云端接口返回的公共部分：code 为 "0" 表示成功，msg 为说明。
 */
public class BaseResponse {
    public String code;
    public String msg;
}
