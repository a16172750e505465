/*
 * Builds a compare request from a face id and the best photo, with the photo file turned into a
 * Base64 string, and posts it as JSON without blocking, so the reply reaches the given callback.
 * The encoder is package-visible, and the light-liveness request in the same package reuses it.
 */
package com.webank.facelight.Request;

import android.util.Base64;

import com.webank.mbank.wehttp2.WeReq;
import com.webank.normal.net.BaseResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import ocr.net.OcrHttpClient;

/**
 * 动作活体模式（中间模式）上传后的比对应答。
 */
public class GetFaceCompareResultMidMode {

    /** 比对结果：sign 签名，liveRate 活体分数，similarity 相似度，retry 是否可重试。 */
    public static class Result {
        public String sign, liveRate, similarity, retry;
    }

    public static class GetResultMidModeResponse extends BaseResponse {
        public Result result;
    }

    /** 上传最佳照片 photoPath 做比对，应答经 callback 在主线程返回。 */
    public static void OooO00o(String url, String faceId, String photoPath, WeReq.OooO00o<GetResultMidModeResponse> callback) {
        Map<String, String> body = new HashMap<>();
        body.put("faceId", faceId);
        body.put("photo", encode(photoPath));
        new OcrHttpClient().post(url).json(body).enqueue(callback);
    }

    /**
     * Returns the file's bytes as one line of Base64, or null for a null path or any read error; a
     * null result is still put into the body as the photo value.
     */
    static String encode(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        // The buffer is sized from the file length taken before reading, so bytes added to the
        // file after this point are not read.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            int n;
            // A single read may return fewer bytes than asked for, so the loop keeps reading from
            // the advanced offset until the buffer is full or the stream ends.
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
        } catch (IOException e) {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
