/*
 * An unchecked camera error carrying a category and a numeric code. The static factories fix the
 * category, and only the device and fatal factories take a cause.
 */
package com.webank.mbank.wecamera.error;

/**
 * 相机错误，type 区分接口调用错误、设备错误、状态错误和致命错误，code 为具体错误码。
 */
public class CameraException extends RuntimeException {

    public static final int TYPE_API = 1;
    public static final int TYPE_DEVICE = 2;
    public static final int TYPE_STATUS = 3;
    public static final int TYPE_FATAL = 4;

    /**
     * One of the four TYPE_ values when built through a factory.
     */
    public int type;
    public int code;

    public CameraException(int type, int code, String msg, Throwable cause) {
        super(msg, cause);
        this.type = type;
        this.code = code;
    }

    /**
     * No cause is attached.
     */
    public static CameraException ofApi(int code, String msg) {
        return new CameraException(TYPE_API, code, msg, null);
    }

    public static CameraException ofDevice(int code, String msg) {
        return ofDevice(code, msg, null);
    }

    public static CameraException ofDevice(int code, String msg, Throwable cause) {
        return new CameraException(TYPE_DEVICE, code, msg, cause);
    }

    /**
     * No cause is attached.
     */
    public static CameraException ofStatus(int code, String msg) {
        return new CameraException(TYPE_STATUS, code, msg, null);
    }

    public static CameraException ofFatal(int code, String msg, Throwable cause) {
        return new CameraException(TYPE_FATAL, code, msg, cause);
    }

    public int type() {
        return type;
    }

    public int code() {
        return code;
    }
}
