/*
 * Builds the form fields for an upload: seven values taken from OcrSession plus the card image as
 * a Base64 string. The session getters are read at call time, so the session has to be filled
 * before of() is called. A missing or unreadable image does not stop the map from being built; the
 * "image" entry is then null.
 */
package com.webank.mbank.ocr.net;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import ocr.scan.session.OcrSession;

/**
 * 识别接口的上传参数：会话信息加 Base64 编码的证件图片。
 */
class UploadParams {

    /**
     * A new HashMap on each call, which accepts the null values a getter or encode may return.
     */
    static Map<String, String> of(File image) {
        Map<String, String> p = new HashMap<>();
        p.put("appId", OcrSession.getAppId());
        p.put("orderNo", OcrSession.getOrderNo());
        p.put("csrfToken", OcrSession.getCsrfToken());
        p.put("ocrId", OcrSession.getOcrId());
        p.put("idCardSide", OcrSession.getIdCardSide());
        p.put("vehicleLicenseSide", OcrSession.getVehicleSide());
        p.put("deviceInfo", OcrSession.getDeviceInfo());
        p.put("image", encode(image));
        return p;
    }

    /**
     * Reads the whole file into one array sized from file.length() and encodes it with NO_WRAP, so
     * the text has no line breaks.
     */
    private static String encode(File file) {
        if (file == null) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            int n;
            // read may return fewer bytes than asked, so the loop goes on until the array is full
            // or read returns -1 at end of file.
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
        } catch (IOException e) {
            // An IOException, including a missing file, gives null, the same result as a null
            // file.
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
