/*
 * Fixed build metadata: package name, release build type, empty flavor, version code and name,
 * debug off.
 */
package camera.core;

public final class CameraConstants {
    public static final String PACKAGE_NAME = "com.webank.mbank.wecamera";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 46;
    public static final String VERSION_NAME = "v1.0.38";
    public static final boolean DEBUG = false;
}
