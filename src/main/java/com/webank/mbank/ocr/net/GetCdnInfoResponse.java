/*
 * A plain holder for a parsed device configuration: an array of per-model settings plus one common
 * settings object for all other devices.
 */
package com.webank.mbank.ocr.net;

/**
 * 设备配置：问题机型列表和其余机型的通用参数。
 */
public class GetCdnInfoResponse {
    public SpecialPhoneControlInfo[] special_phones;
    public CommonPhoneControlInfo other_phones;
}
