/*
 * Holds one bank card recognition reply as plain string fields, with the card number image kept as
 * text.
 */
package com.webank.mbank.ocr.net;

/**
 * 银行卡识别结果，bankcardNoPhoto 为 Base64 编码的卡号区域图片。
 */
public class ResultOfBank {
    public String bankcardNo, bankcardNoPhoto, bankcardValidDate;
    public String warningCode, warningMsg, multiWarningCode, multiWarningMsg, clarity;
    public String ocrId, orderNo, retry;

    @Override
    public String toString() {
        // The photo text and the warning fields are left out of the printed form.
        return "ResultOfBank{bankcardNo=" + bankcardNo + ", ocrId=" + ocrId + ", retry=" + retry + '}';
    }
}
