/*
 * A plain public-field holder; WbCloudOcrSDK creates a fresh one in OoooO0, so values from one
 * session do not carry into the next.
 */
package com.webank.mbank.ocr.net;

/**
 * 交给调用方的身份证识别结果。side：0 双面、1 人像面、2 国徽面；front* 属人像面，back* 属国徽面。
 */
public class EXIDCardResult {
    public int side;
    public String frontImagePath, name, sex, nation, birth, address, idCardNo, frontWarning, frontMultiWarning, frontClarity;
    public String backImagePath, authority, validDate, backWarning, backMultiWarning, backClarity;
    public String sign, orderNo, ocrId;
}
