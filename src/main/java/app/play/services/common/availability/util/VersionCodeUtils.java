package app.play.services.common.availability.util;

/**
 * Version codes compared without their last three digits (the build variant).
 */
public final class VersionCodeUtils {
    private VersionCodeUtils() {
    }

    /** The version code with the variant digits cut off: 12451009 becomes 12451. */
    public static long toLong(int versionCode) {
        return versionCode == -1 ? -1 : versionCode / 1000;
    }
}
