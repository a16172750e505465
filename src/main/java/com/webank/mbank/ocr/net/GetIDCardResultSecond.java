/*
 * Builds the request body from the file alone through UploadParams.of. The reply is parsed into
 * this class's response type, which is separate from the first-side type although both carry a
 * Result.
 */
package com.webank.mbank.ocr.net;

import com.webank.mbank.wehttp2.WeReq;
import com.webank.normal.net.BaseResponse;

import java.io.File;

import ocr.net.OcrHttpClient;

/**
 * 身份证第二面识别：带上第一面的 ocrId，云端合并两面结果。
 */
public class GetIDCardResultSecond {

    public static class GetIDCardResultSecondResponse extends BaseResponse {
        public Result result;
    }

    /** 上传图片 file 到 url，结果经 callback 在主线程返回。 */
    public static void OooO00o(String url, File file, WeReq.OooO00o<GetIDCardResultSecondResponse> callback) {
        new OcrHttpClient().post(url).json(UploadParams.of(file)).enqueue(callback);
    }
}
