/*
 * Uses the same upload path as the other card requests: UploadParams.of builds the body from the
 * image file, and the enqueued post returns at once, with the parsed reply's Result going to the
 * callback.
 */
package com.webank.mbank.ocr.net;

import com.webank.mbank.wehttp2.WeReq;
import com.webank.normal.net.BaseResponse;

import java.io.File;

import ocr.net.OcrHttpClient;

/**
 * 身份证第一面识别：会话中还没有 ocrId 时使用。
 */
public class GetIDCardResultFirst {

    public static class GetIDCardResultFirstResponse extends BaseResponse {
        public Result result;
    }

    /** 上传图片 file 到 url，结果经 callback 在主线程返回。 */
    public static void OooO00o(String url, File file, WeReq.OooO00o<GetIDCardResultFirstResponse> callback) {
        new OcrHttpClient().post(url).json(UploadParams.of(file)).enqueue(callback);
    }
}
