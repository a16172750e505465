/*
 * Holds the fields of one ID card recognition reply, all kept as strings, with a short toString
 * for logs.
 */
package com.webank.mbank.ocr.net;

/**
 * 身份证识别结果。retry 为 "1" 时识别失败可继续扫描。
 */
public class Result {
    public String name, sex, nation, birth, address, idcard, authority, validDate;
    public String warning, multiWarning, clarity;
    public String ocrId, orderNo, sign, retry;

    @Override
    public String toString() {
        // Only a few identifying fields are printed; the address, the warnings and sign stay out
        // of the text.
        return "Result{name=" + name + ", idcard=" + idcard + ", validDate=" + validDate
                + ", ocrId=" + ocrId + ", orderNo=" + orderNo + ", retry=" + retry + '}';
    }
}
