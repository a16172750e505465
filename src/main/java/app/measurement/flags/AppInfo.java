package app.measurement.flags;

/**
 * Who measures: the app's package and the app id its events are filed under.
 */
public final class AppInfo {
    public final String packageName;
    public final String appId;

    public AppInfo(String packageName, String appId) {
        this.packageName = packageName;
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
