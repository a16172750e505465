/*
 * Keeps one OCR session's parameters and state in static fields with plain getters and setters.
 * These cover caller-supplied values such as order number, appId and signature, the csrfToken from
 * login, the ocrId from the previous recognition, and the side being scanned. Nothing here
 * validates or clears a value.
 */
package ocr.scan.session;

/**
 * 一次 OCR 会话的参数和状态：调用方传入的订单号、appId、签名等，登录得到的 csrfToken，
 * 上一次识别得到的 ocrId（有值时上传走“第二面”接口），以及当前识别的证件面。
 */
public class OcrSession {

    /**
     * All state is static, so there is one session per process, and a new session overwrites the
     * previous values field by field.
     */
    private static String appId, orderNo, version, nonce, userId, sign;
    /**
     * ocrId holds the previous side's result id.
     */
    private static String ocrId, csrfToken, bizSeqNo, deviceInfo;
    /**
     * The current side of the ID card and of the vehicle licence, each kept as a caller-set
     * string.
     */
    private static String idCardSide, vehicleSide;

    public static String getAppId() { return appId; }
    public static void setAppId(String v) { appId = v; }
    public static String getOrderNo() { return orderNo; }
    public static void setOrderNo(String v) { orderNo = v; }
    public static String getVersion() { return version; }
    public static void setVersion(String v) { version = v; }
    public static String getNonce() { return nonce; }
    public static void setNonce(String v) { nonce = v; }
    public static String getUserId() { return userId; }
    public static void setUserId(String v) { userId = v; }
    public static String getSign() { return sign; }
    public static void setSign(String v) { sign = v; }
    public static String getOcrId() { return ocrId; }
    /**
     * getFrontToken reads this same field, so a value left over from an earlier scan is returned
     * there too.
     */
    public static void setOcrId(String v) { ocrId = v; }
    public static String getCsrfToken() { return csrfToken; }
    public static void setCsrfToken(String v) { csrfToken = v; }
    public static String getBizSeqNo() { return bizSeqNo; }
    public static void setBizSeqNo(String v) { bizSeqNo = v; }
    public static String getDeviceInfo() { return deviceInfo; }
    public static void setDeviceInfo(String v) { deviceInfo = v; }
    public static String getIdCardSide() { return idCardSide; }
    public static void setIdCardSide(String v) { idCardSide = v; }
    public static String getVehicleSide() { return vehicleSide; }
    public static void setVehicleSide(String v) { vehicleSide = v; }

    /**
     * 前一面识别结果的 ocrId；非空时下一面带上它上传，服务端据此合并两面结果。
     */
    public static String getFrontToken() { return ocrId; }
}
