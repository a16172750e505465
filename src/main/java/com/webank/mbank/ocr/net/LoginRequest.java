/*
 * Posts a login request to a caller-built url through a new OcrHttpClient and hands the reply,
 * read as a LoginResponse, to the caller's callback.
 */
package com.webank.mbank.ocr.net;

import com.webank.mbank.wehttp2.WeReq;
import com.webank.normal.net.BaseResponse;

import ocr.net.OcrHttpClient;

/**
 * OCR 云端登录：url 带 appId、nonce、签名等参数，成功时返回 csrfToken。
 */
public class LoginRequest {

    public static class LoginResponse extends BaseResponse {
        public String bizSeqNo;
        public String csrfToken;
    }

    /**
     * Only enqueues the request, so the result reaches the caller through callback.
     */
    public static void OooO00o(String url, WeReq.OooO00o<LoginResponse> callback) {
        new OcrHttpClient().post(url).enqueue(callback);
    }
}
