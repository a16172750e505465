/*
 * Holds process-wide analytics parameters as static fields with plain static getters and setters,
 * so every value is shared by all callers and the last write wins. In the shown code,
 * AnalyticsService sets appId and subAppId on the calling thread in startStatService and sets
 * every other field from its worker thread. Reads made before that worker task runs see the
 * initial values. No setter checks its argument.
 */
package analytics.device;

/**
 * Abstract with only static members, so it is used through the class and never instantiated
 * directly.
 */
public abstract class StatParams {

    /**
     * MD5 hex from DeviceIds.loadDeviceIdHash, or empty when that computation failed.
     */
    public static String wbaDeviceId;
    public static String deviceModel;// 机型名称
    public static String macAddress;
    public static String androidId;
    public static String systemInfo;// 系统信息
    public static String imei = "";// 手机IMEI信息
    /**
     * Starts as fifteen zeros, the same value isValidImei rejects.
     */
    public static String imsi = "000000000000000";// 手机imsi信息
    public static String carrierName;// 运营商名称
    public static String osName;// 手机操作系统名称(Android)
    public static String networkType;
    public static String productName;// 产品名称及版本
    public static String appName;// SDK名称
    /**
     * Null until startStatService runs; that method rejects null or empty ids before calling the
     * setters, so after a successful start both ids are non-empty.
     */
    public static String subAppId = null;// 用户自定义子应用id
    public static String appId = null;// WBAnalytics企业用户的appId
    public static String sdkVersion;// SDK版本号
    /**
     * fillStaticParams always sets this to an empty string.
     */
    public static String sdkChannel;// SDK渠道号
    /**
     * Written as width, "x" and height by AnalyticsService.fillHardwareInfo.
     */
    public static String screenResolution;// 屏幕分辨率
    public static String environment;// 产品环境
    /**
     * Holds the API level as decimal text, not a release name.
     */
    public static String osVersion;// 手机操作系统版本号
    public static String screenDensity;

    public static String getScreenDensity() {
        return screenDensity;
    }

    public static String getMacAddress() {
        return macAddress;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAndroidId() {
        return androidId;
    }

    public static String getSystemInfo() {
        return systemInfo;
    }

    public static String getSdkChannel() {
        return sdkChannel;
    }

    public static String getImei() {
        return imei;
    }

    public static String getImsi() {
        return imsi;
    }

    public static String getCarrierName() {
        return carrierName;
    }

    public static String getDeviceModelName() {
        return deviceModel;
    }

    public static String getNetworkType() {
        return networkType;
    }

    public static String getOsName() {
        return osName;
    }

    public static String getScreenResolution() {
        return screenResolution;
    }

    public static String getOsVersion() {
        return osVersion;
    }

    public static String getProductName() {
        return productName;
    }

    /**
     * Returns null before startStatService has stored an id.
     */
    public static String getSubAppIdValue() {
        return subAppId;
    }

    public static String getAppName() {
        return appName;
    }

    public static String getEnvironment() {
        return environment;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static void setSystemInfo(String systemInfo) {
        StatParams.systemInfo = systemInfo;
    }

    public static void setMacAddress(String mac) {
        StatParams.macAddress = mac;
    }

    public static String getWbaDeviceId() {
        return wbaDeviceId;
    }

    public static void setAppId(String appId) {
        StatParams.appId = appId;
    }

    public static void setAndroidId(String androidId) {
        StatParams.androidId = androidId;
    }

    public static void setSdkChannel(String sdkChannel) {
        StatParams.sdkChannel = sdkChannel;
    }

    public static void setImei(String imei) {
        StatParams.imei = imei;
    }

    public static void setImsi(String imsi) {
        StatParams.imsi = imsi;
    }

    public static void setScreenDensity(String screenDensity) {
        StatParams.screenDensity = screenDensity;
    }

    public static void setCarrierName(String carrierName) {
        StatParams.carrierName = carrierName;
    }

    public static void setDeviceModel(String deviceModel) {
        StatParams.deviceModel = deviceModel;
    }

    public static void setNetworkType(String networkType) {
        StatParams.networkType = networkType;
    }

    public static void setProductName(String productName) {
        StatParams.productName = productName;
    }

    public static void setOsName(String osName) {
        StatParams.osName = osName;
    }

    public static void setOsVersion(String osVersion) {
        StatParams.osVersion = osVersion;
    }

    public static void setScreenResolution(String screenResolution) {
        StatParams.screenResolution = screenResolution;
    }

    public static void setSubAppId(String subAppId) {
        StatParams.subAppId = subAppId;
    }

    public static void setEnvironment(String environment) {
        StatParams.environment = environment;
    }

    public static void setSdkVersion(String sdkVersion) {
        StatParams.sdkVersion = sdkVersion;
    }

    public static void setAppName(String appName) {
        StatParams.appName = appName;
    }


    /**
     * Stored as given, including an empty hash when the device-id computation failed.
     */
    public static void setWbaDeviceId(String wbaDeviceId) {
        StatParams.wbaDeviceId = wbaDeviceId;
    }
}
