/*
 * A plain holder with public fields; WbCloudOcrSDK keeps one instance and replaces it in OoooO0.
 */
package com.webank.mbank.ocr.net;

import android.graphics.Bitmap;

/**
 * 交给调用方的银行卡识别结果。
 */
public class EXBankCardResult {
    public String ocrId, bankCardNo, orderNo, bankCardValidDate, warningCode, warningMsg;
    public Bitmap bankCardNoPhoto;
    public String imagePath, multiWarningCode, multiWarningMsg, clarity;
}
