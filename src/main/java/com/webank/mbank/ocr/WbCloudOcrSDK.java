/*
 * Keeps one OCR session in a singleton. OoooO0 stores bundle options, renews the ID and bank card
 * results and passes the credentials to the capture manager, which reports login success or
 * failure through the listener. oo000o then records the card mode, clears the last error and
 * launches the capture activity. During scanning, other code reads the mode and tuning values from
 * these fields and writes results, error code, message and preview size into them; the caller
 * reads them afterward. getInstance and OooOoOO return the same instance.
 */
package com.webank.mbank.ocr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;

import com.webank.mbank.ocr.net.EXBankCardResult;
import com.webank.mbank.ocr.net.EXIDCardResult;
import com.webank.mbank.ocr.net.ResultOfDriverLicense;
import com.webank.mbank.ocr.net.VehicleLicenseResultTranscript;
import com.webank.mbank.ocr.ui.CaptureActivity;

import java.io.Serializable;

import ocr.net.OcrHttpClient;
import ocr.scan.control.OcrCaptureManager;
import ocr.scan.session.VehicleLicenseFrontInfo;
import ocr.sdk.callback.StatusCallback;

/**
 * 证件 OCR 的入口：OoooO0 校验参数并登录云端，oo000o 打开扫描页，识别结果和错误经回调交给调用方，
 * 识别出的证件信息留在这里供调用方读取。云端地址取应用 meta-data 中的 HOST。
 */
public class WbCloudOcrSDK {

    private static final String TAG = "WbCloudOcrSDK";

    /** 识别的证件类型。 */
    public enum WBOCRTYPEMODE {
        WBOCRSDKTypeNormal, WBOCRSDKTypeFrontSide, WBOCRSDKTypeBackSide, WBOCRSDKTypeBankSide,
        WBOCRSDKTypeDriverLicenseSide, WBOCRSDKTypeVehicleLicenseFrontSide,
        WBOCRSDKTypeVehicleLicenseBackSide, WBOCRSDKTypeVehicleLicenseNormal
    }

    /** 调用方传入的会话参数。 */
    public static class InputData implements Serializable {
        public final String orderNo, openApiAppId, openApiAppVersion, openApiNonce, openApiUserId, openApiSign;

        public InputData(String orderNo, String appId, String version, String nonce, String userId, String sign) {
            this.orderNo = orderNo;
            this.openApiAppId = appId;
            this.openApiAppVersion = version;
            this.openApiNonce = nonce;
            this.openApiUserId = userId;
            this.openApiSign = sign;
        }
    }

    /** 扫描结束：code 为 "0" 表示识别成功。 */
    public interface OooO {
        void OooO00o(String code, String msg);
    }

    /** 登录结果：OooO00o 成功，OooO0O0 失败（错误码，说明）。 */
    public interface OooOO0 {
        void OooO00o();

        void OooO0O0(String code, String msg);
    }

    /** 设备配置拉取结束：onSuccess 已应用配置，OooO00o 拉取失败。 */
    public interface OooOO0O_2 {
        void onSuccess();

        void OooO00o();
    }

    private static final WbCloudOcrSDK INSTANCE = new WbCloudOcrSDK();

    public static WbCloudOcrSDK getInstance() {
        return INSTANCE;
    }

    public static WbCloudOcrSDK OooOoOO() {
        return INSTANCE;
    }

    /**
     * Default mode until oo000o sets one.
     */
    public WBOCRTYPEMODE mode = WBOCRTYPEMODE.WBOCRSDKTypeNormal;
    public OooO resultListener;
    public String protocolCorpName = "";
    public String titleBarColor, titleBarContent, waterMaskText;
    /**
     * Scan time in milliseconds, overwritten from the bundle's scan_time in OoooO0.
     */
    public long scanTime = 20000;

    public String errorCode, errorMsg;
    public EXIDCardResult idCardResult = new EXIDCardResult();
    public EXBankCardResult bankCardResult = new EXBankCardResult();
    public VehicleLicenseFrontInfo vehicleFront = new VehicleLicenseFrontInfo();
    public VehicleLicenseResultTranscript vehicleBack = new VehicleLicenseResultTranscript();
    /**
     * Null until OoooOoO stores a driver licence result.
     */
    public ResultOfDriverLicense driverLicenseResult;

    /**
     * Default tuning values; the setters below overwrite them.
     */
    public float idCardBlur = 0.5f, bankCardBlur = 0.55f, sizePercent = 0.4f;
    /**
     * timeLimit is in milliseconds, as its setter's parameter name shows.
     */
    public int frameCount = 5, timeLimit = 2000;
    public boolean autoFocus;
    /**
     * Set through OooooO0 and cleared to false in oo000o.
     */
    public boolean detected;

    /**
     * Width and height are filled through setPreviewSize; displayRotation has no setter here and
     * stays 0 unless the field is written directly.
     */
    public int previewWidth, previewHeight, displayRotation;
    /**
     * Oooo000 returns this same object, so a caller that modifies it changes the shared value.
     */
    public Rect previewRectOnScreen = new Rect();

    /**
     * 读取 inputData 和界面参数，配置云端地址后校验参数并登录；结果经 listener 返回。
     */
    public void OoooO0(Context context, Bundle bundle, final OooOO0 listener) {
        // A missing bundle or key is reported as code -20000 before any field changes.
        InputData input = bundle == null ? null : (InputData) bundle.getSerializable("inputData");
        if (input == null) {
            listener.OooO0O0("-20000", "传入inputData为空");
            return;
        }
        titleBarColor = bundle.getString("title_bar_color");
        titleBarContent = bundle.getString("title_bar_content");
        waterMaskText = bundle.getString("water_mask_text");
        // An absent scan_time falls back to 20000, the same as the field default.
        scanTime = bundle.getLong("scan_time", 20000);
        String corp = bundle.getString("protocolCorpName");
        // A null corp name becomes an empty string, so readers get "" rather than null.
        protocolCorpName = corp == null ? "" : corp;
        OcrHttpClient.init(context);
        // Only the ID and bank card results are renewed here; the vehicle and driver licence
        // results are not reset.
        idCardResult = new EXIDCardResult();
        bankCardResult = new EXBankCardResult();
        // The capture manager handles the login: onDone maps to the listener's success call, and
        // onMessage to failure with the manager's code and message.
        OcrCaptureManager.getInstance().init(context, input.orderNo, input.openApiAppId,
                input.openApiAppVersion, input.openApiNonce, input.openApiUserId, input.openApiSign,
                new StatusCallback() {
                    @Override
                    public void onDone() {
                        listener.OooO00o();
                    }

                    @Override
                    public void onMessage(String code, String msg) {
                        listener.OooO0O0(code, msg);
                    }
                });
    }

    /** 打开扫描页识别 mode 类型的证件，结束时回调 listener。 */
    public void oo000o(Context context, OooO listener, WBOCRTYPEMODE mode) {
        this.resultListener = listener;
        // A null mode falls back to the normal ID-card mode.
        this.mode = mode == null ? WBOCRTYPEMODE.WBOCRSDKTypeNormal : mode;
        // Clears the last result code, message and detection flag so the scan page does not start
        // with the previous run's outcome.
        errorCode = null;
        errorMsg = null;
        detected = false;
        Intent intent = new Intent(context, CaptureActivity.class);
        // From a context that is not an Activity, the start needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public OooO getResultListener() {
        return resultListener;
    }

    public String getProtocolCorpName() {
        return protocolCorpName;
    }

    public WBOCRTYPEMODE OooOoo0() {
        return mode;
    }

    /** 是否在识别身份证。 */
    public boolean OoooO() {
        // The Normal, FrontSide and BackSide modes all count as an ID card; Normal is the default,
        // so an unset mode reads as an ID card.
        return mode == WBOCRTYPEMODE.WBOCRSDKTypeNormal || mode == WBOCRTYPEMODE.WBOCRSDKTypeFrontSide
                || mode == WBOCRTYPEMODE.WBOCRSDKTypeBackSide;
    }

    /** 是否在识别行驶证。 */
    public boolean o000oOoO() {
        // VehicleLicenseNormal is not part of this check, so it returns false for that mode.
        return mode == WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseFrontSide
                || mode == WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseBackSide;
    }

    public EXIDCardResult Oooo0() {
        return idCardResult;
    }

    public EXBankCardResult OooOo00() {
        return bankCardResult;
    }

    public VehicleLicenseFrontInfo Oooo0oo() {
        return vehicleFront;
    }

    public VehicleLicenseResultTranscript Oooo() {
        return vehicleBack;
    }

    public void OoooOoO(ResultOfDriverLicense result) {
        driverLicenseResult = result;
    }

    /** 最近一次的结果码。 */
    public void OoooOoo(String code) {
        // Code and message are written during the scan and reset to null by oo000o.
        errorCode = code;
    }

    /** 最近一次的结果说明。 */
    public void Ooooo00(String msg) {
        errorMsg = msg;
    }

    public String OooOo0o() {
        return errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public float OooOoO() {
        return idCardBlur;
    }

    public void OooooOo(float blur) {
        idCardBlur = blur;
    }

    public float OooOOoo() {
        return bankCardBlur;
    }

    public void OoooOOo(float blur) {
        bankCardBlur = blur;
    }

    public float Oooo0OO() {
        return sizePercent;
    }

    public void o00O0O(float percent) {
        sizePercent = percent;
    }

    public int OooOo() {
        return frameCount;
    }

    public void Ooooo0o(int count) {
        frameCount = count;
    }

    public int Oooo0o0() {
        return timeLimit;
    }

    public void o00Oo0(int millis) {
        timeLimit = millis;
    }

    public void ooOO(boolean enable) {
        autoFocus = enable;
    }

    /** 已有帧通过检测并开始上传。 */
    public void OooooO0(boolean detected) {
        this.detected = detected;
    }

    public int Oooo00O() {
        return previewWidth;
    }

    public int OooOooo() {
        return previewHeight;
    }

    /**
     * Return the same values as Oooo00O and OooOooo, under public names.
     */
    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    /** 预览画面的显示旋转角度（0/90/180/270）。 */
    public int OooOooO() {
        return displayRotation;
    }

    /** 预览画面在屏幕上的位置。 */
    public Rect Oooo000() {
        return previewRectOnScreen;
    }
}
