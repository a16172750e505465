/*
 * Builds its body from the image file with UploadParams.of, like the first-page request, and
 * enqueues the post. The reply is parsed into this class's own response type, which carries a
 * VehicleLicenseResult, and goes to the callback.
 */
package com.webank.mbank.ocr.net;

import com.webank.mbank.wehttp2.WeReq;
import com.webank.normal.net.BaseResponse;

import java.io.File;

import ocr.net.OcrHttpClient;

/**
 * 行驶证第二页识别：带上第一页的 ocrId。
 */
public class GetVehicleLicenseResultSecond {

    public static class GetVehicleLicenseResultResponse extends BaseResponse {
        public VehicleLicenseResult result;
    }

    /** 上传图片 file 到 url，结果经 callback 在主线程返回。 */
    public static void OooO00o(String url, File file, WeReq.OooO00o<GetVehicleLicenseResultResponse> callback) {
        new OcrHttpClient().post(url).json(UploadParams.of(file)).enqueue(callback);
    }
}
