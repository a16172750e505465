/*
 * A process-wide singleton holds one face verification session. The start call reads the caller's
 * bundle into fields, checks the required inputs and logs in; the page-opening call resets per-run
 * state and launches the verification activity. The remaining getters and setters let that
 * activity and the detector share session state and fixed thresholds through the same instance.
 * Call order matters: the start call fills input, and the getters that read it fall back to null
 * or action mode when it has not run.
 */
package com.webank.facelight.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.youtulivecheck.YoutuLiveCheck;
import com.webank.facelight.ui.FaceVerifyActivity;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.mbank.ocr.net.LoginRequest;
import com.webank.mbank.wehttp2.WeReq;

import java.io.IOException;
import java.io.Serializable;

import app.facecapture.listeners.ProgressListener;
import app.facecapture.listeners.ResultListener;
import app.sdk.common.log.Logger;
import lib.face.verify.result.ErrorDetail;
import lib.face.verify.result.PermissionResult;
import ocr.net.OcrHttpClient;

/**
 * 刷脸 SDK 入口：oo0o0Oo 校验参数并登录云端，结果经 ProgressListener 返回；
 * o000O00 打开刷脸页，最终结果（PermissionResult）经 ResultListener 返回。licence 由刷脸页在
 * 摄像头打开后初始化人脸跟踪时校验（{@link #o0000O0O}），校验不过以本地错误结束在结果页。
 * 其余方法是刷脸页面和检测器读取的会话参数与检测阈值。
 */
public class WbCloudFaceVerifySdk {

    private static final String TAG = "WbCloudFaceVerifySdk";

    /** 调用方传入的会话参数。 */
    public static class InputData implements Serializable {
        public final String faceId, agreementNo, openApiAppId, openApiAppVersion, openApiNonce,
                openApiUserId, openApiSign, keyLicence;
        public final FaceVerifyStatus.Mode verifyMode;

        public InputData(String faceId, String agreementNo, String appId, String version, String nonce,
                         String userId, String sign, FaceVerifyStatus.Mode mode, String licence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.openApiAppId = appId;
            this.openApiAppVersion = version;
            this.openApiNonce = nonce;
            this.openApiUserId = userId;
            this.openApiSign = sign;
            this.verifyMode = mode;
            this.keyLicence = licence;
        }
    }

    /** 把刷脸结果交给调用方。 */
    public interface OooO0o {
        void OooO00o(PermissionResult result);
    }

    /**
     * Single shared instance returned by o000oOoO, so every page and detector reads and writes the
     * same fields.
     */
    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    public static WbCloudFaceVerifySdk o000oOoO() {
        return INSTANCE;
    }

    /**
     * Set by the start call, and null until then or when the bundle has no inputData.
     */
    public InputData input;
    public boolean showSuccessPage, showFailPage, videoUpload, enableCloseEyes, playVoice;
    public String colorMode = "black", compareType = "idCard";
    public ResultListener resultListener;
    /**
     * Set by o000O000 once the result has gone to the caller, and cleared each time the page is
     * opened.
     */
    public boolean finished;
    public boolean hasFace, inReset;
    /**
     * noFaceCount goes back to 0 when the page opens; retryCount goes back to 0 at each start
     * call.
     */
    public int noFaceCount, retryCount;
    public String bestPicPath;

    /** 校验参数，登录云端；结果经 listener 返回。 */
    public void oo0o0Oo(Context context, Bundle bundle, final ProgressListener listener) {
        // A missing bundle and a bundle without this key both give null, which the check below
        // reports as a parameter error.
        input = bundle == null ? null : (InputData) bundle.getSerializable("inputData");
        // openApiAppVersion and keyLicence are not checked here: an empty version still goes into
        // the login URL, and the licence is used only by o0000O0O.
        if (input == null || TextUtils.isEmpty(input.faceId) || TextUtils.isEmpty(input.agreementNo)
                || TextUtils.isEmpty(input.openApiAppId) || TextUtils.isEmpty(input.openApiNonce)
                || TextUtils.isEmpty(input.openApiUserId) || TextUtils.isEmpty(input.openApiSign)
                || input.verifyMode == null) {
            listener.onResult(error("WBFaceErrorDomainParams", "11000", "传入参数为空", "inputData incomplete"));
            return;
        }
        // getBoolean returns false for absent keys, so each page and upload flag defaults to off.
        showSuccessPage = bundle.getBoolean("showSuccessPage");
        showFailPage = bundle.getBoolean("showFailPage");
        String color = bundle.getString("colorMode");
        colorMode = color == null ? "black" : color;
        videoUpload = bundle.getBoolean("videoUpload");
        enableCloseEyes = bundle.getBoolean("enableCloseEyes");
        playVoice = bundle.getBoolean("playVoice");
        String type = bundle.getString("compareType");
        compareType = type == null ? "idCard" : type;
        retryCount = 0;
        // The HTTP client is initialised before the login request below is sent.
        OcrHttpClient.init(context);
        // The path is relative, and values are appended as given; for example, appId A1 and faceId
        // F1 give a query that starts with app_id=A1 and ends with faceId=F1.
        String url = "api/idap/v2/ssoLogin?app_id=" + input.openApiAppId + "&version=" + input.openApiAppVersion
                + "&nonce=" + input.openApiNonce + "&user_id=" + input.openApiUserId
                + "&sign=" + input.openApiSign + "&faceId=" + input.faceId;
        LoginRequest.OooO00o(url, new WeReq.OooO00o<LoginRequest.LoginResponse>() {
            @Override
            public void OooO0OO(WeReq req) {
            }

            @Override
            public void OooO0O0(WeReq req, LoginRequest.LoginResponse response) {
                // Only code "0" counts as success; a null response is reported with code -10000
                // and reason "empty response".
                if (response == null || !"0".equals(response.code)) {
                    listener.onResult(error("WBFaceErrorDomainLoginServer",
                            response == null ? "-10000" : response.code, "登录失败",
                            response == null ? "empty response" : response.msg));
                    return;
                }
                // onStart signals that login succeeded; the caller then opens the page with
                // o000O00.
                listener.onStart();
            }

            @Override
            public void OooO00o(WeReq req, WeReq.ErrType errType, int code, String msg, IOException e) {
                // Transport failures report the numeric code as text in the network-login domain,
                // with the client's message as the reason.
                listener.onResult(error("WBFaceErrorDomainLoginNetwork", String.valueOf(code), "网络异常", msg));
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /** 人脸跟踪插件的 licence 校验：0 为通过，其余为跟踪库给出的错误码。 */
    public int o0000O0O(Context context) {
        // With no input set, a null licence goes to the tracking library; its return value is
        // passed back unchanged and logged when it is not 0.
        int auth = YoutuLiveCheck.initAuth(context, input == null ? null : input.keyLicence);
        if (auth != 0) {
            Logger.e(TAG, "licence check failed: " + auth);
        }
        return auth;
    }

    /**
     * Builds the ErrorDetail that ProgressListener.onResult receives for parameter, login and
     * network failures.
     */
    private static ErrorDetail error(String domain, String code, String desc, String reason) {
        ErrorDetail e = new ErrorDetail();
        e.setDomain(domain);
        e.setCode(code);
        e.setDescription(desc);
        e.setReason(reason);
        return e;
    }

    /** 打开刷脸页，结果经 listener 返回。 */
    public void o000O00(Context context, ResultListener listener) {
        resultListener = listener;
        // Clearing these flags keeps a new run from inheriting the previous run's finished state
        // and no-face count.
        finished = false;
        noFaceCount = 0;
        Intent intent = new Intent(context, FaceVerifyActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 结果回调（调用方没有设置时为 null）。 */
    public OooO0o o00oO0o() {
        // Each call returns a new wrapper that forwards to the stored listener; callers check for
        // null first, as FaceVerifyActivity does.
        if (resultListener == null) {
            return null;
        }
        return new OooO0o() {
            @Override
            public void OooO00o(PermissionResult result) {
                resultListener.onEvent(result);
            }
        };
    }

    /** 结果已交给调用方。 */
    public void o000O000(boolean finished) {
        this.finished = finished;
    }

    public String OoooooO() {
        return input == null ? null : input.agreementNo;
    }

    public FaceVerifyStatus.Mode OoooO00() {
        // Falls back to action mode when no session input is set.
        return input == null ? FaceVerifyStatus.Mode.ACT : input.verifyMode;
    }

    public int o00Oo0() {
        return retryCount;
    }

    public void o000O0O(int count) {
        retryCount = count;
    }

    /** 眨眼检测的安全等级。 */
    public int Oooo0oO() {
        // Fixed at 1; it is not read from the bundle.
        return 1;
    }

    public boolean o0000Ooo() {
        return playVoice;
    }

    public boolean o000000() {
        return enableCloseEyes;
    }

    /** 是否统计无人脸帧（风险控制）。 */
    public boolean o000000o() {
        // Returns the constant true, so no-face frames are counted in every session.
        return true;
    }

    public void o000(boolean hasFace) {
        this.hasFace = hasFace;
    }

    /** 无人脸帧计数加一。 */
    public void OooO() {
        // Reset to 0 when the page is opened, so the count covers one page run.
        noFaceCount++;
    }

    public int OoooO0O() {
        return noFaceCount;
    }

    public void o000Ooo(boolean inReset) {
        this.inReset = inReset;
    }

    public boolean o00000oO() {
        return inReset;
    }

    /** 界面配色："white" 或 "black"。 */
    public String Oooo() {
        return colorMode;
    }

    /** 单步超时（毫秒）。 */
    public String Ooooooo() {
        // Thresholds are returned as text, so readers must parse them; "20000" here is 20 seconds.
        return "20000";
    }

    /** 人脸面积占框的下限、上限。 */
    public String OoooOoO() {
        // Together with OoooOo0, this bounds the face area ratio to between 0.3 and 0.9 of the
        // frame box.
        return "0.3";
    }

    public String OoooOo0() {
        return "0.9";
    }

    /** 偏航角下限、上限。 */
    public String OooooOo() {
        // Yaw, pitch and roll each use the symmetric range -15 to 15.
        return "-15";
    }

    public String OooooOO() {
        return "15";
    }

    /** 俯仰角下限、上限。 */
    public String Ooooo00() {
        return "-15";
    }

    public String OoooOoo() {
        return "15";
    }

    /** 翻滚角下限、上限。 */
    public String OooooO0() {
        return "-15";
    }

    public String Ooooo0o() {
        return "15";
    }

    /** 关键点可见比例下限、单点可见度下限。 */
    public String Oooooo0() {
        return "0.6";
    }

    public String Oooooo() {
        return "0.5";
    }

    /** 最佳照片路径。 */
    public String o0OoOo0() {
        return bestPicPath;
    }

    /**
     * Stored for later reads through o0OoOo0; null until set.
     */
    public void o000O0o(String path) {
        bestPicPath = path;
    }
}
