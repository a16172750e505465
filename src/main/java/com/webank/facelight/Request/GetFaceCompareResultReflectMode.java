/*
 * Sends the same faceId-plus-photo JSON body as the action-mode request and uses that class's
 * encoder for the photo. The reply is parsed into this class's own response type, which holds the
 * same result fields.
 */
package com.webank.facelight.Request;

import com.webank.mbank.wehttp2.WeReq;
import com.webank.normal.net.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import ocr.net.OcrHttpClient;

/**
 * 光线活体模式上传后的比对应答。
 */
public class GetFaceCompareResultReflectMode {

    /** 比对结果：sign 签名，liveRate 活体分数，similarity 相似度，retry 是否可重试。 */
    public static class Result {
        public String sign, liveRate, similarity, retry;
    }

    public static class GetResultReflectModeResponse extends BaseResponse {
        public Result result;
    }

    /** 上传最佳照片 photoPath 做比对，应答经 callback 在主线程返回。 */
    public static void OooO00o(String url, String faceId, String photoPath, WeReq.OooO00o<GetResultReflectModeResponse> callback) {
        Map<String, String> body = new HashMap<>();
        body.put("faceId", faceId);
        // A null photo path or a failed file read gives a null photo value in the body.
        body.put("photo", GetFaceCompareResultMidMode.encode(photoPath));
        new OcrHttpClient().post(url).json(body).enqueue(callback);
    }
}
