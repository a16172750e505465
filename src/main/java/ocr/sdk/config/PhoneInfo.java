/*
 * Immutable pair of a device model name and an SDK version string, both set once in the
 * constructor.
 */
package ocr.sdk.config;

/**
 * 本机型号和系统版本，用于匹配云端下发的问题机型列表。
 */
public class PhoneInfo {
    public final String model;
    public final String sdkVersion;

    public PhoneInfo(String model, String sdkVersion) {
        this.model = model;
        this.sdkVersion = sdkVersion;
    }
}
