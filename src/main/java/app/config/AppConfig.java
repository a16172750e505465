/*
 * Fixed build constants for the app module: a debug flag parsed as true, application id, build
 * type, flavor and version values.
 */
package app.config;

public final class AppConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.example.widget";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "";
}
