/*
 * Fixed release build constants for the wheel picker module: debug flag, application id, build
 * type, flavor and version.
 */
package wheelpicker.config;

public final class BuildInfo {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.wheelpicker";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "1.1.2";
}
