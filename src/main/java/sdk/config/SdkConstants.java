/*
 * Compile-time constants for build and identity settings; as static final primitives and strings
 * they are inlined into callers, so changing one requires recompiling those callers.
 */
package sdk.config;

/**
 * 关于 SDK 的配置信息集中到这里。
 */
public final class SdkConstants {

    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "15.8.00";
    public static final String VERSION = "15.8.00";
    public static final String PROTOCOL_LEVEL = "h.a.3.8.00";
    public static final int PACKED_VERSION = 1;
    public static final String BUILD_TYPE = "release";
    public static final String COMMIT_ID = "b41172c-dirty";   // 本次打包对应的 git commit-id
    public static final String SDK_NAME = "alipaySdk";
    public static final String PACKAGE_NAME = "com.alipay.sdk";
}
