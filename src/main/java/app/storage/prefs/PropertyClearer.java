package app.storage.prefs;

public final class PropertyClearer {
    // Removes the system property and always yields an empty value
    public static String clearProperty(String key) {
        try {
            // A null or empty key, or a refused clear, is swallowed.
            System.clearProperty(key);
        } catch (Throwable th) {
        }
        return "";
    }
}
