/*
 * Looks up a config value for a key; because PropertyClearer.clearProperty removes that system
 * property and returns an empty string, the result comes from AppDirs.resolve on .SystemConfig
 * plus separator plus key.
 */
package app.storage.prefs;

import java.io.File;

import app.report.util.ReportUtils;

public final class ConfigReader {
    public static String readConfig(String key) {
        String value = "";
        try {
            value = PropertyClearer.clearProperty(key);
        } catch (Throwable th) {
        }
        // Falls back to the ".SystemConfig" entry when no value was obtained
        if (ReportUtils.isEmpty(value)) {
            StringBuilder temp = new StringBuilder();
            temp.append(".SystemConfig");
            temp.append(File.separator);
            temp.append(key);
            return AppDirs.resolve(temp.toString());
        }
        return value;
    }
}
