package app.measurement.flags;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The measurement settings of the app. A flag can be set for the app by a meta-data entry of the
 * manifest named like the flag (for example measurement.upload.url); such a setting wins over the
 * flag's served value.
 */
public final class ComponentConfig extends BaseComponent {
    /** When this engine was built; it stamps the persisted error lines. */
    public final long createdAt;

    public ComponentConfig(MeasurementHost host) {
        super(host);
        createdAt = host.getClock().currentTimeMillis();
    }

    /**
     * True when the service side of measurement runs in this process (there is no Play services
     * app to run it, so the engine holds its own {@link AppComponent}).
     */
    public boolean isFlagEnabled() {
        return host.getAppComponent() != null;
    }

    public long getTimestamp() {
        return createdAt;
    }

    private Bundle metaData() {
        try {
            ApplicationInfo info = getContext().getPackageManager()
                    .getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            getLogger().getErrorLogger().log("Failed to load metadata: Package name not found", e);
            return null;
        }
    }

    /** A boolean meta-data entry of the manifest, or null when there is none. */
    public Boolean getManifestFlag(String key) {
        Bundle metaData = metaData();
        return metaData == null || !metaData.containsKey(key) ? null : Boolean.valueOf(metaData.getBoolean(key));
    }

    /** The app's own setting of a flag, or null. Only the app's own id has settings here. */
    private String getSetting(String appId, Flag<?> flag) {
        if (appId == null || !appId.equals(host.getAppInfo().getAppId())) {
            return null;
        }
        Bundle metaData = metaData();
        Object value = metaData == null ? null : metaData.get(flag.getKey());
        return value == null || TextUtils.isEmpty(String.valueOf(value)) ? null : String.valueOf(value);
    }

    public String getStringFlag(String appId, Flag<String> flag) {
        return flag.get(getSetting(appId, flag));
    }

    public int getIntFlag(String appId, Flag<Integer> flag) {
        String setting = getSetting(appId, flag);
        try {
            return flag.get(setting == null ? null : Integer.valueOf(setting));
        } catch (NumberFormatException e) {
            return flag.get(null);
        }
    }

    public long getLongFlag(String appId, Flag<Long> flag) {
        String setting = getSetting(appId, flag);
        try {
            return flag.get(setting == null ? null : Long.valueOf(setting));
        } catch (NumberFormatException e) {
            return flag.get(null);
        }
    }

    public boolean getBooleanFlag(String appId, Flag<Boolean> flag) {
        String setting = getSetting(appId, flag);
        return flag.get(setting == null ? null : Boolean.valueOf(setting));
    }

    /** Whether a reset keeps its time for the app (measurement.reset_analytics.persist_time). */
    public boolean isEnabledFor(String appId) {
        return getBooleanFlag(appId, MeasurementFlags.persistTimeFlag);
    }

    /** Whether the manifest decides data collection (firebase_analytics_collection_enabled). */
    public boolean isCollectionOverridden() {
        return getManifestFlag("firebase_analytics_collection_enabled") != null;
    }
}
