/*
 * Holds one driving licence recognition reply as string fields, along with the path of the saved
 * image.
 */
package com.webank.mbank.ocr.net;

/**
 * 驾驶证识别结果，imageSrc 为本地保存的证件图片路径。
 */
public class ResultOfDriverLicense {
    public String name, sex, nation, birth, address, idcard, validDate, issueDate;
    public String ocrId, orderNo, sign, retry, imageSrc;

    @Override
    public String toString() {
        // Only the name, the ID number, ocrId and retry are printed.
        return "ResultOfDriverLicense{name=" + name + ", idcard=" + idcard + ", ocrId=" + ocrId
                + ", retry=" + retry + '}';
    }
}
